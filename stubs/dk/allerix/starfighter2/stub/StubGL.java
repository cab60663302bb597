/*
 * Stand-in for the phone's OpenGL ES (a GPU is not rebuilt here): one GL that implements GL10,
 * GL11 and GL11Ext and draws nothing. It hands out texture and buffer names, answers the renderer
 * string, and counts the draw calls and texture binds it receives, keeping the texture bound at
 * each draw, so that a frame can be seen to be drawn.
 */
package dk.allerix.starfighter2.stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class StubGL implements InvocationHandler {

	public int drawCalls;
	public int textureBinds;
	/** The texture bound at each draw call, in order */
	public final List<Integer> drawnTextures = new ArrayList<Integer>();
	private int boundTexture;
	private int nextName = 1;

	/** A GL10 that is also a GL11 and a GL11Ext, backed by the given StubGL. */
	public static GL10 create(StubGL stubGL) {
		return (GL10) Proxy.newProxyInstance(StubGL.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, stubGL);
	}

	public synchronized void reset() {
		drawCalls = 0;
		textureBinds = 0;
		drawnTextures.clear();
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
			int count = (Integer) args[0];
			for (int i = 0; i < count; i++) {
				if (args[1] instanceof IntBuffer) {
					((IntBuffer) args[1]).put(nextName++);
				} else {
					((int[]) args[1])[(Integer) args[2] + i] = nextName++;
				}
			}
		} else if (name.equals("glBindTexture")) {
			textureBinds++;
			boundTexture = (Integer) args[1];
		} else if (name.startsWith("glDraw")) {
			drawCalls++;
			drawnTextures.add(boundTexture);
		} else if (name.equals("glGetString")) {
			return "Stand-in GL";
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		return null;
	}
}
