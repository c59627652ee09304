/*
 * Command-line tool that turns every .wsdl file in a directory into Java source and, on request,
 * into WSDD deploy files. main checks the arguments and sorts the WSDL files by name. It then
 * parses all of them into one emitter and generates the Java source once. WSDD generation uses a
 * separate server-side emitter that parses and writes one file at a time.
 */
package gw.pl.util.webservices.axis;

import gw.pl.logging.LoggerFactory;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Generates Java source, and optionally WSDD files, from the WSDL files of a directory.
 */
public class WSDLToJavaGenerator {


    /**
     * Launches the generator.
     */
    public static void main(String[] args) throws Exception {
        // Only two or three arguments are accepted. Only a third argument equal to "true" in any
        // letter case, such as "TRUE", turns on WSDD output; any other value leaves it off.
        if ((args.length < 2) || (args.length > 3)) {
            System.err.println("Usage: WSDLToJavaGenerator <output.dir> <wsdl.dir> [<true> to generate wsdd files>]");
            System.exit(1);
        }

        String outputDirname = args[0];
        String wsdlDirname = args[1];
        boolean genDeployFiles = ((args.length == 3) && ("true".equalsIgnoreCase(args[2])));

        LoggerFactory.configureDefault();

        File wsdlDir = new File(wsdlDirname);
        if (!wsdlDir.exists()) {
            throw new IllegalArgumentException("Directory " + wsdlDirname + " does not exist");
        }

        File[] wsdlFiles = findSortedWsdlFiles(wsdlDir);

        generateJavaSource(outputDirname, wsdlFiles);

        if (genDeployFiles) {
            generateWsddFiles(outputDirname, wsdlFiles);
        }
    }

    /**
     * Generates Java source for the given <code>wsdlFile</code> in <code>outputDirname</code>
     */
    public static void generateJavaSourceForWSDL(String outputDirname, File wsdlFile) throws Exception {
        // Unlike generateJavaSource, each call builds a fresh emitter, so only this one WSDL is
        // parsed into it.
        GWEmitter emitter = createEmitter(outputDirname);
        parseWSDL(emitter, wsdlFile);
        emitter.generateJavaSource();
    }

    private static GWEmitter createEmitter(String outputDirname) throws IOException {
        GWEmitter emitter = new GWEmitter();
        emitter.setAllWanted(true);
        emitter.setOutputDir(outputDirname);
        emitter.setTimeout(0L);
        emitter.setQuiet(true);
        emitter.setup();
        return emitter;
    }

    private static void generateJavaSource(String outputDirname, File[] wsdlFiles) throws Exception {
        GWEmitter emitter = createEmitter(outputDirname);
        // Every file is parsed into the same emitter before a single generateJavaSource call, so
        // generation happens once for the whole set.
        for (File wsdlFile : wsdlFiles) {
            parseWSDL(emitter, wsdlFile);
        }
        emitter.generateJavaSource();
    }

    private static void parseWSDL(GWEmitter emitter, File wsdlFile) throws Exception {
        String name = wsdlFile.getName();
        // The printed name ends at the first '.', so "Claim.v2.wsdl" is reported as "Claim". A
        // name with no '.' makes substring throw; files from findSortedWsdlFiles always contain
        // one because they end in ".wsdl".
        name = name.substring(0, name.indexOf("."));
        System.out.println(" - generating " + name + ".java");

        emitter.parseWsdlFile(wsdlFile.getAbsolutePath());
    }

    private static void generateWsddFiles(String outputDirname, File[] wsdlFiles) throws Exception {
        GWEmitter emitter = new GWEmitter();
        emitter.setAllWanted(true);
        emitter.setOutputDir(outputDirname);
        emitter.setTimeout(0L);
        emitter.setQuiet(true);
        // This emitter differs from the one createEmitter builds only by the server-side flag and
        // the implementation class name.
        emitter.setServerSide(true);
        emitter.setImplementationClassName("@implementationClass@");
        emitter.setup();

        for (int i = 0; i < wsdlFiles.length; i++) {
            File wsdlFile = wsdlFiles[i];
            String name = wsdlFile.getName();
            name = name.substring(0, name.indexOf("."));
            System.out.println(" - generating " + name + "-deploy.wsdd");

            // Each file is parsed and its WSDD written right away, with the same emitter reused
            // across iterations.
            emitter.parseWsdlFile(wsdlFile.getAbsolutePath());
            emitter.generateWsddFile();
        }
    }

    private static File[] findSortedWsdlFiles(File wsdlDir) {
        File[] wsdlFiles = wsdlDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // The suffix test is case-sensitive, so "Claim.WSDL" is not picked up.
                return name.endsWith(".wsdl");
            }
        });
        return sortFilesByName(wsdlFiles);
    }

    private static File[] sortFilesByName(File[] wsdlFiles) {
        // Names are ordered by String.compareTo, which puts upper case first: "Zeta.wsdl" comes
        // before "alpha.wsdl". Files in one directory have distinct names, so the TreeSet drops
        // none.
        Set sortedWsdlFiles = new TreeSet(new Comparator() {
            public int compare(Object o1, Object o2) {
                File f1 = (File) o1;
                File f2 = (File) o2;
                return f1.getName().compareTo(f2.getName());
            }
        });

        sortedWsdlFiles.addAll(Arrays.asList(wsdlFiles));
        return (File[]) sortedWsdlFiles.toArray(new File[sortedWsdlFiles.size()]);
    }
}
