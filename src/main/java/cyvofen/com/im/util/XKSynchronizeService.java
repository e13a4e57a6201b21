/*
 * Defines a service with update and commit operations, each with a listener interface whose before
 * callback takes nothing and whose after callback takes a Gson JsonObject. XKBaseApplication adds
 * and removes these listeners on each collected implementation.
 */
package cyvofen.com.im.util;

import com.google.gson.JsonObject;

public interface XKSynchronizeService {
	
	public static interface UpdateListener {
		public void beforeUpdate();

		public void afterUpdate(JsonObject jo);
	}
	
	public static interface CommitListener {
		public void beforeCommit();

		public void afterCommit(JsonObject jo);
	}
	
	public abstract void update();
	
	public abstract void commit();
	
	public abstract boolean hasSyncRecord();
	
	public abstract void addUpdateListener(UpdateListener updateListener);
	
	public abstract void removeUpdateListener(UpdateListener updateListener);
	
	public abstract boolean containsUpdateListener(UpdateListener updateListener);
	
	public abstract void addCommitListener(CommitListener commitListener);
	
	public abstract void removeCommitListener(CommitListener commitListener);
	
	public abstract boolean containsCommitListener(CommitListener commitListener);
	
}
