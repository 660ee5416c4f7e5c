/*
 * Tests DeflateCompressor and BsPatch. Compressed text must inflate back with
 * java.util.zip.Inflater, and empty or null input gives null. A patch made by the external bsdiff
 * tool must turn the old file into the new one. applyPatch must return -1 when its native library
 * did not load for that copy of the class. The patch test needs a bsdiff executable on the PATH.
 */
package com.umeng.common.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.Inflater;

@RunWith(RobolectricTestRunner.class)
public class ZipTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void compressGivesDeflateDataOfTheText() throws Exception {
		// "weather " is 8 ASCII characters, so 3000 repeats give 24000 bytes, equal to the
		// character count; that is why text.length() is large enough for the inflate buffer.
		String text = "weather ".repeat(3000);
		byte[] out = DeflateCompressor.compress(text, "UTF-8");
		// deflatedSize must equal the length of the array just returned.
		assertEquals(out.length, DeflateCompressor.deflatedSize);
		Inflater inflater = new Inflater();
		inflater.setInput(out);
		byte[] back = new byte[text.length()];
		assertEquals(text.length(), inflater.inflate(back));
		assertEquals(text, new String(back, StandardCharsets.UTF_8));
		assertNull(DeflateCompressor.compress("", "UTF-8"));
		assertNull(DeflateCompressor.compress(null, "UTF-8"));
	}

	@Test
	public void applyPatchTurnsOldFileIntoNewOne() throws Exception {
		File oldFile = tmp.newFile("old");
		File newFile = new File(tmp.getRoot(), "new");
		File patch = new File(tmp.getRoot(), "patch");
		File out = new File(tmp.getRoot(), "out");
		Files.write(oldFile.toPath(), "the old content of the file, version one".getBytes(StandardCharsets.UTF_8));
		Files.write(newFile.toPath(), "the new content of the file, version two!".getBytes(StandardCharsets.UTF_8));
		assertEquals(0, new ProcessBuilder("bsdiff", oldFile.getPath(), newFile.getPath(), patch.getPath()).start().waitFor());
		assertEquals(0, BsPatch.applyPatch(oldFile.getPath(), out.getPath(), patch.getPath()));
		assertArrayEquals(Files.readAllBytes(newFile.toPath()), Files.readAllBytes(out.toPath()));
		// An ordinary file passed as the patch makes applyPatch return a nonzero result.
		assertNotEquals(0, BsPatch.applyPatch(oldFile.getPath(), out.getPath(), oldFile.getPath()));
	}

	@Test
	public void applyPatchFailsWhenTheNativeLibraryDidNotLoad() throws Exception {
		// This class loader's BsPatch holds the library, so a second copy of the class can't load it.
		Class.forName(BsPatch.class.getName(), true, BsPatch.class.getClassLoader());
		// Reads class files from target/classes, so the test also depends on the build output and
		// on the working directory being the project root.
		try (URLClassLoader other = new URLClassLoader(new URL[] { new File("target/classes").toURI().toURL() }, BsPatch.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Child-first for BsPatch only: it is defined anew in this loader, while every
				// other class is delegated to the parent.
				return name.equals(BsPatch.class.getName()) ? findClass(name) : super.loadClass(name, resolve);
			}
		}) {
			Method applyPatch = other.loadClass(BsPatch.class.getName()).getMethod("applyPatch", String.class, String.class, String.class);
			File oldFile = tmp.newFile("old");
			// The reflective call returns a boxed Integer, which must equal -1.
			assertEquals(-1, applyPatch.invoke(null, oldFile.getPath(), new File(tmp.getRoot(), "out").getPath(), oldFile.getPath()));
		}
	}

	@Test
	public void apkPathIsTheAppsSourceDir() {
		assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir, BsPatch.getApkPath(RuntimeEnvironment.getApplication()));
	}

}
