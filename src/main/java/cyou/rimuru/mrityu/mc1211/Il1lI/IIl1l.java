/*
 * Draws queued quad batches with a lazily built shader program, each batch drawn as an instanced
 * run of six-vertex quads whose per-instance data lives in a float texture. drawPass0 and
 * drawPass1 differ only in the mode uniform and share one path: init() compiles and links the
 * program once and caches its uniform locations, drawPass sets shared uniforms and binds the world
 * texture on unit 1, then per batch re-uploads its data texture on unit 0 when needed. Program,
 * locations and buffers are static state driven by GL calls. String constants come through a
 * per-slot cache of one-time bootstrap results.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.MrityuDemo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL31;
import org.lwjgl.opengl.GL33;

final class IIl1l {
	static final String MARKER = constant(0);
	private static final int TEXTURE_WIDTH = 1024;
	private static final int VERTICES_PER_QUAD = 6;
	private static final int MODE_0 = 0;
	private static final int MODE_1 = 1;
	/**
	 * Reused scratch for one 4x4 matrix upload; uploadMatrix clears it before each fill.
	 */
	private static final FloatBuffer matrixBuffer = BufferUtils.createFloatBuffer(16);
	/**
	 * Grows to the largest upload seen and is never shrunk.
	 */
	private static FloatBuffer uploadBuffer = BufferUtils.createFloatBuffer(4096);
	/**
	 * Stays 0 until init() succeeds, so zero means not built yet.
	 */
	private static int program;
	/**
	 * Set after one failed build so later calls return false without recompiling.
	 */
	private static boolean initFailed;
	/**
	 * Uniform locations are -1 for names the linked program lacks; GL ignores uniform calls at -1.
	 */
	private static int sampler0Loc;
	private static int sampler1Loc;
	private static int projectionLoc;
	private static int modelViewLoc;
	private static int cameraPosLoc;
	private static int scaleLoc;
	private static int halfHeightLoc;
	private static int resolutionLoc;
	private static int alphaLoc;
	private static int timeLoc;
	private static int modeLoc;
	private static int offsetLoc;
	private static int colorLoc;
	private static int radiusLoc;
	private static int extraLoc;
	private static int flagLoc;

	private IIl1l() {
	}

	static boolean isReady() {
		return init();
	}

	static boolean isAvailable() {
		return init();
	}

	static void drawPass0(
		int worldTex,
		int mainSampler,
		Matrix4f projection,
		Matrix4f modelView,
		float zoom,
		Vec3 cameraPos,
		int width,
		int height,
		float time
	) {
		drawPass(MODE_0, worldTex, mainSampler, projection, modelView, zoom, cameraPos, width, height, time);
	}

	static void drawPass1(
		int worldTex,
		int mainSampler,
		Matrix4f projection,
		Matrix4f modelView,
		float zoom,
		Vec3 cameraPos,
		int width,
		int height,
		float time
	) {
		drawPass(MODE_1, worldTex, mainSampler, projection, modelView, zoom, cameraPos, width, height, time);
	}

	private static void drawPass(
		int mode,
		int worldTex,
		int mainSampler,
		Matrix4f projection,
		Matrix4f modelView,
		float zoom,
		Vec3 cameraPos,
		int width,
		int height,
		float time
	) {
		List<QuadBatch> instances = QuadBatch.getQueued();
		// The queue is checked before init(), so the shader is not built until something is
		// queued.
		if (instances.isEmpty() || !init()) {
			return;
		}
		GL20.glUseProgram(program);
		uploadMatrix(projectionLoc, projection);
		uploadMatrix(modelViewLoc, modelView);
		// Half the viewport height scaled by zoom, e.g. height 1080 and zoom 2 give 1080.
		GL20.glUniform1f(halfHeightLoc, height * zoom * 0.5F);
		GL20.glUniform2f(resolutionLoc, width, height);
		GL20.glUniform1f(timeLoc, time);
		GL20.glUniform1i(modeLoc, mode);
		// Unit 0 carries each batch's data texture and unit 1 the world texture, matching the
		// binds below.
		GL20.glUniform1i(sampler0Loc, 0);
		GL20.glUniform1i(sampler1Loc, 1);
		GL13.glActiveTexture(GL13.GL_TEXTURE1);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, worldTex);
		GL33.glBindSampler(1, mainSampler);
		for (QuadBatch instance : instances) {
			// Batches with no instances or non-positive alpha are skipped without uploading.
			if (instance.new_ <= 0 || instance.long_ <= 0.0F) {
				continue;
			}
			uploadInstances(instance);
			GL13.glActiveTexture(GL13.GL_TEXTURE0);
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, instance.try__2);
			// Unbinding the sampler object lets the data texture's own NEAREST and clamp
			// parameters apply.
			GL33.glBindSampler(0, 0);
			// The difference is taken in double before the float cast, keeping precision far from
			// the world origin.
			GL20.glUniform3f(cameraPosLoc,
				(float) (instance.do__7 - cameraPos.x),
				(float) (instance.if__4 - cameraPos.y),
				(float) (instance.for__3 - cameraPos.z)
			);
			GL20.glUniform1f(scaleLoc, instance.goto_);
			GL20.glUniform1f(alphaLoc, instance.long_);
			GL20.glUniform2f(offsetLoc, instance.try_, instance.byte_);
			GL20.glUniform3f(colorLoc, instance.char_, instance.else_, instance.enum_);
			GL20.glUniform1f(radiusLoc, instance.new__2);
			GL20.glUniform3f(extraLoc, instance.if__2, instance.for__2, instance.int__2);
			GL20.glUniform1f(flagLoc, instance.do__6 ? 1.0F : 0.0F);
			GL31.glDrawArraysInstanced(GL11.GL_TRIANGLES, 0, VERTICES_PER_QUAD, instance.new_);
		}
		// Leaves unit 0 active; the program and the unit 1 bindings stay bound after the pass.
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
	}

	private static void uploadInstances(QuadBatch instance) {
		// Upload only when the batch is flagged dirty or has no texture yet.
		if (!instance.if__3 && instance.try__2 != 0) {
			return;
		}
		// Each instance takes 12 floats, three RGBA texels, and a row holds 1024 texels; 500
		// instances give 1500 texels, so (1500+1023)/1024 = 2 rows. Zero instances still get one
		// row.
		int rows = Math.max(1, (instance.new_ * 3 + TEXTURE_WIDTH - 1) / TEXTURE_WIDTH);
		// Floats for the full rectangle, e.g. 1024*2*4 = 8192.
		int size = TEXTURE_WIDTH * rows * 4;
		if (uploadBuffer.capacity() < size) {
			uploadBuffer = BufferUtils.createFloatBuffer(size);
		}
		uploadBuffer.clear();
		// do__5 must hold at least new_*12 floats or put throws IndexOutOfBoundsException.
		uploadBuffer.put(instance.do__5, 0, instance.new_ * 12);
		// Zero-fill to the rectangle's end because the upload reads every texel of every row.
		while (uploadBuffer.position() < size) {
			uploadBuffer.put(0.0F);
		}
		uploadBuffer.flip();
		// Unpack state is saved here and restored in finally so other GL code sees it unchanged
		// even if an upload throws.
		int unpackAlignment = GL11.glGetInteger(GL11.GL_UNPACK_ALIGNMENT);
		int unpackRowLength = GL11.glGetInteger(GL11.GL_UNPACK_ROW_LENGTH);
		int unpackSkipRows = GL11.glGetInteger(GL11.GL_UNPACK_SKIP_ROWS);
		int unpackSkipPixels = GL11.glGetInteger(GL11.GL_UNPACK_SKIP_PIXELS);
		try {
			GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 4);
			GL11.glPixelStorei(GL11.GL_UNPACK_ROW_LENGTH, 0);
			GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_ROWS, 0);
			GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_PIXELS, 0);
			GL13.glActiveTexture(GL13.GL_TEXTURE0);
			// Reallocate storage when there is no texture or more rows are needed than byte__2
			// records; shrinking never reallocates.
			if (instance.try__2 == 0 || rows > instance.byte__2) {
				if (instance.try__2 == 0) {
					instance.try__2 = GL11.glGenTextures();
				}
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, instance.try__2);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
				GL11.glTexImage2D(
					GL11.GL_TEXTURE_2D,
					0,
					GL30.GL_RGBA32F,
					TEXTURE_WIDTH,
					rows,
					0,
					GL11.GL_RGBA,
					GL11.GL_FLOAT,
					uploadBuffer
				);
				instance.byte__2 = rows;
			} else {
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, instance.try__2);
				// Overwrites only the first rows rows; any extra allocated rows keep old data.
				GL11.glTexSubImage2D(
					GL11.GL_TEXTURE_2D,
					0,
					0,
					0,
					TEXTURE_WIDTH,
					rows,
					GL11.GL_RGBA,
					GL11.GL_FLOAT,
					uploadBuffer
				);
			}
			// Cleared only after a successful upload, so a throwing upload retries next time.
			instance.if__3 = false;
		} finally {
			GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, unpackAlignment);
			GL11.glPixelStorei(GL11.GL_UNPACK_ROW_LENGTH, unpackRowLength);
			GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_ROWS, unpackSkipRows);
			GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_PIXELS, unpackSkipPixels);
		}
	}

	/**
	 * Resets the handle, row count and dirty flag so the next upload creates a fresh texture.
	 */
	static void releaseTexture(QuadBatch instance) {
		if (instance.try__2 != 0) {
			GL11.glDeleteTextures(instance.try__2);
			instance.try__2 = 0;
			instance.byte__2 = 0;
			instance.if__3 = true;
		}
	}

	/**
	 * Negative locations mean the uniform is absent, so the upload is skipped.
	 */
	private static void uploadMatrix(int location, Matrix4f matrix) {
		if (location >= 0) {
			matrixBuffer.clear();
			matrix.get(matrixBuffer);
			GL20.glUniformMatrix4fv(location, false, matrixBuffer);
		}
	}

	private static boolean init() {
		if (program != 0) {
			return true;
		}
		if (initFailed) {
			return false;
		}
		// Build time is measured for the success log.
		long startNanos = System.nanoTime();
		try {
			int createdProgram = createProgram();
			sampler0Loc = GL20.glGetUniformLocation(createdProgram, constant(1));
			sampler1Loc = GL20.glGetUniformLocation(createdProgram, constant(2));
			projectionLoc = GL20.glGetUniformLocation(createdProgram, constant(3));
			modelViewLoc = GL20.glGetUniformLocation(createdProgram, constant(4));
			cameraPosLoc = GL20.glGetUniformLocation(createdProgram, constant(5));
			scaleLoc = GL20.glGetUniformLocation(createdProgram, constant(6));
			halfHeightLoc = GL20.glGetUniformLocation(createdProgram, constant(7));
			resolutionLoc = GL20.glGetUniformLocation(createdProgram, constant(8));
			alphaLoc = GL20.glGetUniformLocation(createdProgram, constant(9));
			timeLoc = GL20.glGetUniformLocation(createdProgram, constant(10));
			modeLoc = GL20.glGetUniformLocation(createdProgram, constant(11));
			offsetLoc = GL20.glGetUniformLocation(createdProgram, constant(12));
			colorLoc = GL20.glGetUniformLocation(createdProgram, constant(13));
			radiusLoc = GL20.glGetUniformLocation(createdProgram, constant(14));
			extraLoc = GL20.glGetUniformLocation(createdProgram, constant(15));
			flagLoc = GL20.glGetUniformLocation(createdProgram, constant(16));
			// Assigned only after every location is fetched, so program != 0 implies the locations
			// are set.
			program = createdProgram;
			MrityuDemo.LOGGER.info(constant(17),
				new Object[] { constant(18), (System.nanoTime() - startNanos) / constantLong(19) });
			return true;
		} catch (Exception e) {
			initFailed = true;
			MrityuDemo.LOGGER.error(constant(20), new Object[] { constant(21), e.getMessage() });
			return false;
		}
	}

	private static int createProgram() throws IOException {
		int vertexShader = 0;
		int fragmentShader = 0;
		int shaderProgram = 0;
		boolean success = false;
		try {
			vertexShader = compileShader(
				GL20.GL_VERTEX_SHADER,
				readShaderSource(constant(22)),
				constant(23)
			);
			fragmentShader = compileShader(
				GL20.GL_FRAGMENT_SHADER,
				readShaderSource(constant(24)),
				constant(25)
			);
			shaderProgram = GL20.glCreateProgram();
			GL20.glAttachShader(shaderProgram, vertexShader);
			GL20.glAttachShader(shaderProgram, fragmentShader);
			// The output binding must precede linking to take effect.
			GL30.glBindFragDataLocation(shaderProgram, 0, constant(26));
			GL20.glLinkProgram(shaderProgram);
			int linkStatus = GL20.glGetProgrami(shaderProgram, GL20.GL_LINK_STATUS);
			// The info log is read before the status check so it can go into the exception
			// message.
			String log = GL20.glGetProgramInfoLog(shaderProgram, 0x8000);
			// Detaching and then deleting the shaders in finally frees them while the linked
			// program keeps working.
			GL20.glDetachShader(shaderProgram, vertexShader);
			GL20.glDetachShader(shaderProgram, fragmentShader);
			if (linkStatus == GL11.GL_FALSE) {
				throw new IllegalStateException(constant(27) + log);
			}
			success = true;
			return shaderProgram;
		} finally {
			if (vertexShader != 0) {
				GL20.glDeleteShader(vertexShader);
			}
			if (fragmentShader != 0) {
				GL20.glDeleteShader(fragmentShader);
			}
			// The program is deleted only when linking failed or an exception escaped; on success
			// the caller owns it.
			if (shaderProgram != 0 && !success) {
				GL20.glDeleteProgram(shaderProgram);
			}
		}
	}

	private static String readShaderSource(String path) throws IOException {
		ResourceLocation location = ResourceLocation.fromNamespaceAndPath(
			constant(28),
			constant(29) + path
		);
		// A missing resource becomes an IOException naming the location; try-with-resources closes
		// the stream.
		try (InputStream stream = Minecraft.getInstance()
			.getResourceManager()
			.getResource(location)
			.orElseThrow(() -> new IOException(constant(30) + location))
			.open()) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static int compileShader(int type, String source, String name) {
		int shader = GL20.glCreateShader(type);
		GL20.glShaderSource(shader, source);
		GL20.glCompileShader(shader);
		// A failed shader is deleted before throwing, so the caller only cleans up shaders it got
		// back.
		if (GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE) {
			String log = GL20.glGetShaderInfoLog(shader, 0x8000);
			GL20.glDeleteShader(shader);
			throw new IllegalStateException(name + constant(31) + log);
		}
		return shader;
	}

	// Bootstrap that decodes the stored constants; resolved reflectively by name.
	private static Object f(MethodHandles.Lookup lookup, String name, Class<?> type, String data) {
		// The seed depends on the lookup class name and the requested name; each char is XORed
		// with the top 16 bits of a linear congruential step. Long results pack four chars, int
		// results two, high first; anything else becomes an interned String.
		int seed = (lookup.lookupClass().getName().hashCode() * 31 + name.hashCode()) ^ 0xA085_4081;
		char[] chars = data.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			seed = (seed * 1103515245 + 12345);
			chars[index] ^= (char) (seed >>> 16);
		}
		if (type == long.class) {
			return ((long) chars[0] << 48) | ((long) chars[1] << 32) | ((long) chars[2] << 16) | chars[3];
		}
		if (type == int.class) {
			return ((int) chars[0] << 16) | chars[1];
		}
		return new String(chars).intern();
	}

	/**
	 * Returns the cached per-index value, computed on first use.
	 */
	private static String constant(int index) {
		return (String) linked(index, String.class);
	}

	private static long constantLong(int index) {
		return (long) linked(index, long.class);
	}

	// Cell 1 holds the bootstrap handle, so every constant after the first sits one cell further.
	private static Object linked(int index, Class<?> type) {
		// Index 0 maps to cell 0 and index n to cell n+1, e.g. index 5 to cell 6.
		int cell = index == 0 ? 0 : index + 1;
		Linkage linkage = (Linkage) Linkage.cells.get(cell);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(
					cell,
					Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", type, ""),
					null
				);
			} catch (LinkageError e) {
				// A failed bootstrap is cached too, so each later call rethrows the same error.
				linkage = Linkage.keep(cell, null, e);
			}
		}
		return linkage.get();
	}

	private static MethodHandle bootstrapHandle() {
		// Resolves and caches the bootstrap handle in cell 1 the first time a constant is needed.
		Linkage linkage = (Linkage) Linkage.cells.get(1);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(
					1,
					MethodHandles.lookup().findStatic(IIl1l.class, "", bootstrapType()),
					null
				);
			} catch (ReflectiveOperationException e) {
				// Reflective failures are converted to LinkageError so the cache stores one error
				// type.
				linkage = Linkage.keep(1, null, Linkage.failure(e));
			} catch (LinkageError e) {
				linkage = Linkage.keep(1, null, e);
			}
		}
		return (MethodHandle) linkage.get();
	}

	private static MethodType bootstrapType() {
		return MethodType.methodType(
			Object.class,
			MethodHandles.Lookup.class,
			String.class,
			Class.class,
			String.class
		);
	}

	private static final class Linkage {
		/**
		 * One slot per cached result; each slot is written once.
		 */
		static final AtomicReferenceArray cells = new AtomicReferenceArray(33);
		final Object value;
		final LinkageError error;

		Linkage(Object object, LinkageError linkageError) {
			this.value = object;
			this.error = linkageError;
		}

		static Linkage keep(int i, Object object, LinkageError linkageError) {
			// When threads race, only the first Linkage stored wins and every caller returns that
			// one.
			cells.compareAndSet(i, null, new Linkage(object, linkageError));
			return (Linkage) cells.get(i);
		}

		/**
		 * Returns the cached value, or rethrows the cached error on every call.
		 */
		final Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		static Object site(MethodHandle handle, Object... parameters) {
			try {
				Object site = handle.invokeWithArguments(parameters);
				if (!(site instanceof CallSite)) {
					throw new ClassCastException();
				}
				// parameters[2] is the requested MethodType; the returned site's target must match
				// it exactly.
				if (!((CallSite) site).getTarget().type().equals(parameters[2])) {
					throw new WrongMethodTypeException();
				}
				return site;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static Object constant(MethodHandle handle, Object... parameters) {
			try {
				// The handle must take a Lookup first and at least two parameters.
				if (
					handle.type().parameterCount() < 2
						|| handle.type().parameterType(0) != MethodHandles.Lookup.class
				) {
					throw new BootstrapMethodError();
				}
				// The identity handle for the requested type converts the bootstrap result to that
				// type, unboxing it for primitives.
				return MethodHandles.identity((Class<?>) parameters[2]).invoke(
					handle.invokeWithArguments(parameters)
				);
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(ReflectiveOperationException error) {
			// An existing LinkageError cause is reused; otherwise the exception type picks the
			// error, defaulting to IncompatibleClassChangeError.
			if (error.getCause() instanceof LinkageError) {
				return (LinkageError) error.getCause();
			}
			LinkageError linkageError = new IncompatibleClassChangeError(error.getMessage());
			if (error instanceof IllegalAccessException) {
				linkageError = new IllegalAccessError(error.getMessage());
			}
			if (error instanceof NoSuchMethodException) {
				linkageError = new NoSuchMethodError(error.getMessage());
			}
			if (error instanceof NoSuchFieldException) {
				linkageError = new NoSuchFieldError(error.getMessage());
			}
			linkageError.initCause(error.getCause() == null ? error : error.getCause());
			return linkageError;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
			throw (T) throwable;
		}
	}
}
