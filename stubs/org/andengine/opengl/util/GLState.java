// Stand-in for AndEngine's GLState: the OpenGL state handed to surface callbacks; nothing is drawn here, so it holds none.
package org.andengine.opengl.util;

public class GLState {
}
