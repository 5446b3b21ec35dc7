// Stand-in for org.andengine.engine.options.resolutionpolicy.IResolutionPolicy of AndEngine (GLES2 branch).
package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's IResolutionPolicy. The render view fills its parent, so a policy needs
 * nothing.
 */
public interface IResolutionPolicy {
}
