package com.elnovio.pl.system.internal;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicReference;

/**
This allows limited types in different packages or systems to access otherwise inaccessible elements of other types. Use it by creating a static final field in the "friend" type like this:

<pre>
public class MyClass implements MyClass$Access
{
	private static final FriendAccessor&lt;MyClass$Access&gt; _ACCESSOR =
		new FriendAccessor&lt;MyClass$Access&gt;(MyClass.class);
	
	static
	{
		_ACCESSOR.init(new MyClass$Access()
		{
			public Object getPrivateMember(MyClass bean)
			{ return bean._privateMember; }
		});
	}
	
	@SuppressWarnings("UnusedDeclaration")
	private Object _privateMember;
}

public interface MyClass$Access
{
	Object getPrivateMember(MyClass bean);
}
</pre>

Then access the "accessor" implementation wherever you need it with <code>MyClass._ACCESSOR.access()</code>.
*/
public final class FriendAccessor<A>
{
	/** Creates an accessor for the specified target class. */
	public FriendAccessor(final Class<?> targetClass) {_targetClass = Preconditions.checkNotNull(targetClass, "targetClass");}
	
	/**
	Call this in the static initializer of the target class to configure the friend access implementation.
	<p/>
	This can only be called once.
	*/
	public void init(final A accessImpl)
	{
		// Rejects null so a null argument cannot leave the reference unset and let a later init()
		// call succeed.
		Preconditions.checkNotNull(accessImpl, "accessImpl");
		// compareAndSet from null makes init() succeed at most once, even when two threads race;
		// the loser gets IllegalStateException.
		Preconditions.checkState(_accessImplRef.compareAndSet(null, accessImpl), "friend access implementation already initialized");
	}
	
	/**
	Returns the access object for the target class, ensuring that its initializer has been run.
	*/
	public A access()
	{
		A accessImpl = _accessImplRef.get();
		// Null means the target class has not run its static initializer yet, so force that before
		// giving up.
		if(accessImpl == null)
		{
			// Force the target class to initialize so its static initializer calls init().
			try{Class.forName(_targetClass.getName(), true, _targetClass.getClassLoader());}
			catch(ClassNotFoundException ex)
			{ throw new AssertionError("target class was not found by its own class loader"); }
			
			// Re-read after forcing initialization; still null means the initializer never called
			// init().
			accessImpl = _accessImplRef.get(); 
			if(accessImpl == null)
			{ throw new AssertionError("target class's static initializer did not call init() on this friend accessor"); }
		}
		return accessImpl;
	}

	private final Class<?> _targetClass;
	/**
	 * Written once through compareAndSet and read without locking, so every thread sees the same
	 * implementation.
	 */
	private final AtomicReference<A> _accessImplRef = new AtomicReference<A>();
}
