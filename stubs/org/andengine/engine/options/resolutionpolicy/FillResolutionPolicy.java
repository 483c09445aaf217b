// Stand-in for AndEngine's FillResolutionPolicy: the picture fills the whole surface.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
