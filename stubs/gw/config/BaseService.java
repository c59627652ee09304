// Stand-in for the script runtime's gw.config.BaseService: the base of its services, initialised through doInit().
package gw.config;

public class BaseService {
  public void doInit() {
  }
}
