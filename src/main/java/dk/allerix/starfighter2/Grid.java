/*
 * Builds a regular mesh for OpenGL ES 1.x. The constructor fills a 16-bit index buffer with two
 * triangles per quad, setVertex writes positions and texture coordinates into direct buffers as
 * floats or 16.16 fixed point, and draw renders them. The static beginDrawing and endDrawing
 * bracket one or more draw calls by enabling and disabling the client arrays.
 * generateHardwareBuffers copies all three buffers into GL11 buffer objects and switches draw to
 * them; releaseHardwareBuffers deletes them and invalidateHardwareBuffers only forgets them, and
 * both return draw to the client arrays.
 */
package dk.allerix.starfighter2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A grid of w x h vertices, each with a position and a texture coordinate, drawn as triangles.
 * Drawn from vertex and texture-coordinate arrays, or from GL11 buffer objects once
 * generateHardwareBuffers has run. Values are stored as floats, or as 16.16 fixed point.
 */
public class Grid {

	/**
	 * Three values of four bytes per vertex, in native byte order because GL reads these direct
	 * buffers as they are.
	 */
	private ByteBuffer mVertexBuffer;
	private ByteBuffer mTexCoordBuffer;
	/**
	 * 16-bit indices that draw declares as GL_UNSIGNED_SHORT, so vertex numbers above 65535 wrap
	 * when cast to char.
	 */
	private CharBuffer mIndexBuffer;

	/**
	 * Vertices per row, which setVertex needs to turn (i, j) into a vertex number.
	 */
	private int mW;
	private int mIndexCount;
	/**
	 * Fixed in the constructor; putValue and valueType both read it, so the stored bytes and the
	 * type given to GL always agree.
	 */
	private boolean mUseFixedPoint;

	/**
	 * True from generateHardwareBuffers until invalidateHardwareBuffers. While it is set, draw
	 * uses the three buffer ids below and ignores the Java buffers.
	 */
	private boolean mUseHardwareBuffers;
	private int mVertBufferIndex;
	private int mTexCoordBufferIndex;
	private int mIndexBufferIndex;

	public Grid(int vertsAcross, int vertsDown, boolean useFixedPoint) {
		mW = vertsAcross;
		mUseFixedPoint = useFixedPoint;
		int size = vertsAcross * vertsDown;
		// Four bytes per value fits both a float and a fixed-point int.
		mVertexBuffer = ByteBuffer.allocateDirect(size * 3 * 4).order(ByteOrder.nativeOrder());
		mTexCoordBuffer = ByteBuffer.allocateDirect(size * 2 * 4).order(ByteOrder.nativeOrder());

		// two triangles for each quad of neighbouring vertices
		int quadsAcross = vertsAcross - 1;
		int quadsDown = vertsDown - 1;
		// For example, 3 x 3 vertices make 2 x 2 quads and 24 indices. A side with fewer than 2
		// vertices gives no quads.
		mIndexCount = quadsAcross * quadsDown * 6;
		mIndexBuffer = ByteBuffer.allocateDirect(mIndexCount * 2).order(ByteOrder.nativeOrder())
				.asCharBuffer();
		for (int y = 0; y < quadsDown; y++) {
			for (int x = 0; x < quadsAcross; x++) {
				// With vertsAcross 3, the quad at x 1, y 0 gives a 1, b 2, c 4 and d 5, so its
				// triangles are (1,2,4) and (2,4,5).
				char a = (char) (y * vertsAcross + x);
				char b = (char) (a + 1);
				char c = (char) (a + vertsAcross);
				char d = (char) (c + 1);
				mIndexBuffer.put(a).put(b).put(c).put(b).put(c).put(d);
			}
		}
		// Rewinds so that glDrawElements and glBufferData read from the first index.
		mIndexBuffer.position(0);
	}

	public void setVertex(int i, int j, float x, float y, float z, float u, float v) {
		// Row-major numbering. Once generateHardwareBuffers has copied the data, later changes
		// here do not reach what draw uses.
		int index = j * mW + i;
		putValue(mVertexBuffer, index * 3, x);
		putValue(mVertexBuffer, index * 3 + 1, y);
		putValue(mVertexBuffer, index * 3 + 2, z);
		putValue(mTexCoordBuffer, index * 2, u);
		putValue(mTexCoordBuffer, index * 2 + 1, v);
	}

	/**
	 * An absolute put at byte slot * 4 leaves the buffer position alone. In fixed point 1.5
	 * becomes 98304.
	 */
	private void putValue(ByteBuffer buffer, int slot, float value) {
		if (mUseFixedPoint) {
			buffer.putInt(slot * 4, (int) (value * 65536));
		} else {
			buffer.putFloat(slot * 4, value);
		}
	}

	private int valueType() {
		return mUseFixedPoint ? GL10.GL_FIXED : GL10.GL_FLOAT;
	}

	/**
	 * Static, so one call sets client state for any number of grids. Call it before draw and match
	 * it with endDrawing.
	 */
	public static void beginDrawing(GL10 gl, boolean useTexture) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		if (useTexture) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_TEXTURE_2D);
		} else {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
	}

	public void draw(GL10 gl, boolean useTexture) {
		if (!mUseHardwareBuffers) {
			// Client-array path: the pointers are the direct Java buffers themselves.
			gl.glVertexPointer(3, valueType(), 0, mVertexBuffer);
			if (useTexture) {
				gl.glTexCoordPointer(2, valueType(), 0, mTexCoordBuffer);
			}
			// With useTexture false no texture pointer is set, which relies on beginDrawing(gl,
			// false) having disabled that array.
			gl.glDrawElements(GL10.GL_TRIANGLES, mIndexCount, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
		} else {
			GL11 gl11 = (GL11) gl;
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, mVertBufferIndex);
			// While a buffer is bound, the last argument is a byte offset into it, here 0.
			gl11.glVertexPointer(3, valueType(), 0, 0);
			if (useTexture) {
				gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, mTexCoordBufferIndex);
				gl11.glTexCoordPointer(2, valueType(), 0, 0);
			}
			gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, mIndexBufferIndex);
			gl11.glDrawElements(GL11.GL_TRIANGLES, mIndexCount, GL11.GL_UNSIGNED_SHORT, 0);
			// Unbinding both targets stops later client-array draws from having their pointers
			// read as offsets into these buffers.
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
			gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
		}
	}

	/**
	 * The texture-coordinate array and GL_TEXTURE_2D stay as beginDrawing left them.
	 */
	public static void endDrawing(GL10 gl) {
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public boolean usingHardwareBuffers() {
		return mUseHardwareBuffers;
	}

	/**
	 * Forgets the buffer objects without deleting them, for when the GL context that held them is
	 * gone.
	 */
	public void invalidateHardwareBuffers() {
		mVertBufferIndex = 0;
		mTexCoordBufferIndex = 0;
		mIndexBufferIndex = 0;
		mUseHardwareBuffers = false;
	}

	public void releaseHardwareBuffers(GL10 gl) {
		if (mUseHardwareBuffers) {
			// Without GL11 nothing is deleted, but the grid still falls back to client arrays.
			if (gl instanceof GL11) {
				int[] buffers = { mVertBufferIndex, mTexCoordBufferIndex, mIndexBufferIndex };
				((GL11) gl).glDeleteBuffers(3, buffers, 0);
			}
			invalidateHardwareBuffers();
		}
	}

	public void generateHardwareBuffers(GL10 gl) {
		// Does nothing if the buffers already exist or the context lacks GL11, so draw keeps using
		// client arrays.
		if (!mUseHardwareBuffers && gl instanceof GL11) {
			GL11 gl11 = (GL11) gl;
			int[] buffers = new int[3];
			gl11.glGenBuffers(3, buffers, 0);
			mVertBufferIndex = buffers[0];
			mTexCoordBufferIndex = buffers[1];
			mIndexBufferIndex = buffers[2];

			// glBufferData copies from the buffer's position, so rewind first. Capacity gives the
			// full byte size.
			mVertexBuffer.position(0);
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, mVertBufferIndex);
			gl11.glBufferData(GL11.GL_ARRAY_BUFFER, mVertexBuffer.capacity(), mVertexBuffer,
					GL11.GL_STATIC_DRAW);

			mTexCoordBuffer.position(0);
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, mTexCoordBufferIndex);
			gl11.glBufferData(GL11.GL_ARRAY_BUFFER, mTexCoordBuffer.capacity(), mTexCoordBuffer,
					GL11.GL_STATIC_DRAW);

			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
			gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, mIndexBufferIndex);
			// Two bytes per index.
			gl11.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, mIndexCount * 2, mIndexBuffer,
					GL11.GL_STATIC_DRAW);
			gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);

			// Set only after all three uploads, since draw switches paths on this flag.
			mUseHardwareBuffers = true;
		}
	}
}
