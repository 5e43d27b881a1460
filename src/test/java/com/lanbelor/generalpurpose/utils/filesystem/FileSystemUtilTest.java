/*
 * Tests FileSystemUtil from end to end in a temporary directory managed by JUnit. They cover
 * writing, appending, reading and copying files, MD5 digests, recursive listing and deletion,
 * scans for sub-directories and empty directories, zip and gzip round trips, and its main method.
 * Each test builds its own files under tmp through the file helper, so tests share nothing except
 * that folder.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.test.MainRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSystemUtilTest {

	@TempDir
	Path tmp;

	/**
	 * Creates the missing parent folders first, because Files.writeString fails when they are
	 * absent; an existing file's content is replaced.
	 */
	private File file(String name, String text) throws IOException {
		File f = tmp.resolve(name).toFile();
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}

	@Test
	void readWriteCopyListDeleteAndMd5() throws Exception {
		// The folder d does not exist yet; the listings of d below only work because this call
		// creates it.
		File f = FileSystemUtil.writeBytesToFile(tmp.resolve("d").toString(), "a.txt", "hello".getBytes());
		FileSystemUtil.appendBytesToFile(f, " world\nline2".getBytes());
		assertArrayEquals("hello world\nline2".getBytes(), FileSystemUtil.readFromFile(f));
		// readTextFile with true is expected to end every line with CRLF, the last one included,
		// although the bytes hold a bare LF and no trailing newline.
		assertEquals("hello world\r\nline2\r\n", FileSystemUtil.readTextFile(f, true));

		// The folders d/sub do not exist yet and the extension is upper case, which matters for
		// the listings of d below.
		File copy = new File(tmp.toFile(), "d/sub/b.TXT");
		FileSystemUtil.copyFile(f, copy, true);
		// The copy must match the source by digest and keep its last-modified time.
		assertTrue(FileSystemUtil.checkMd5(f, copy));
		assertEquals(f.lastModified(), copy.lastModified());
		assertEquals("5eb63bbbe01eeed093cb22bb8f5acdc3", FileSystemUtil.getMd5String(FileSystemUtil.getMd5For("hello world".getBytes())));
		// (1L << 31) + 1 = 2147483649 bytes, two past Integer.MAX_VALUE, so the digest of a File
		// must be read over more bytes than an int can count.
		try (RandomAccessFile big = new RandomAccessFile(tmp.resolve("big").toFile(), "rw")) {
			big.setLength((1L << 31) + 1); // 2 GB and one byte of zeros, sparse on disk
		}
		assertEquals("97cdd4bb45c3d5d652c0079901fb4eec", FileSystemUtil.getMd5String(FileSystemUtil.getMd5For(tmp.resolve("big").toFile())));
		Files.delete(tmp.resolve("big"));
		// A name starting with a dot, so the listings below also have to deal with hidden files.
		file("d/.hidden.txt", "h");

		List<File> found = new ArrayList<>();
		FileSystemUtil.listFiles(tmp.resolve("d").toFile(), ".txt", found, true, true);
		// The list itself is the failure message, so a failing run shows which files were picked.
		assertEquals(2, found.size(), found.toString());
		found.clear();
		FileSystemUtil.listFiles(tmp.resolve("d").toFile(), ".txt", found, false, false);
		assertEquals(2, found.size(), found.toString());
		// Among a.txt, .hidden.txt and sub/b.TXT, the array form returns exactly the two in d
		// itself.
		String[] txt = FileSystemUtil.listFiles(tmp.resolve("d").toFile(), "txt", false, false);
		// Sorted because the order of a directory listing is not fixed.
		Arrays.sort(txt);
		assertEquals(Arrays.asList(".hidden.txt", "a.txt"), Arrays.asList(txt));

		// deleteDir has to remove a non-empty tree, including the nested sub folder.
		assertTrue(FileSystemUtil.deleteDir(tmp.resolve("d").toFile()));
		assertFalse(tmp.resolve("d").toFile().exists());
	}

	@Test
	void subDirsAndEmptyDirsOfATreeWithFiles() throws Exception {
		// The tree has four folders below t: a, a/b, a/b/empty and c; only empty and c contain
		// nothing.
		file("t/a/f.txt", "x");
		file("t/a/b/g.txt", "y");
		tmp.resolve("t/a/b/empty").toFile().mkdirs();
		tmp.resolve("t/c").toFile().mkdirs();
		ArrayList<File> dirs = new ArrayList<>();
		FileSystemUtil.getSubDirs(tmp.resolve("t").toFile(), dirs, true);
		// With true the scan counts all four nested folders, not only the direct children a and c.
		assertEquals(4, dirs.size(), dirs.toString());
		ArrayList<File> empty = new ArrayList<>();
		FileSystemUtil.getEmptyDirs(tmp.resolve("t").toFile(), empty, true);
		// a and a/b hold files, so only the two leaf folders qualify; sorted removes any
		// dependence on listing order.
		assertEquals(Arrays.asList(tmp.resolve("t/a/b/empty").toFile(), tmp.resolve("t/c").toFile()), sorted(empty));
	}

	/**
	 * A null comparator sorts by the natural File order, in place; the same list is returned.
	 */
	private static List<File> sorted(List<File> files) {
		files.sort(null);
		return files;
	}

	@Test
	void zipUnzipAndAnEntryOutsideTheTargetIsRefused() throws Exception {
		File a = file("in/a.txt", "aaa");
		File b = file("in/b.txt", "bbb");
		File zip = tmp.resolve("files.zip").toFile();
		// Entries keep the full paths given, which is why the extracted b is found under out plus
		// b's whole path.
		FileSystemUtil.compressFiles(new String[] {a.getPath(), b.getPath()}, zip.getPath());
		File out = tmp.resolve("out").toFile();
		out.mkdirs();
		// uncompressZipFile takes a folder and a file name inside it, so the archive is copied
		// into the target folder first.
		Files.copy(zip.toPath(), out.toPath().resolve("files.zip"));
		FileSystemUtil.uncompressZipFile(out.getPath(), "files.zip");
		assertEquals("bbb", Files.readString(new File(out, b.getPath()).toPath()));

		try (ZipOutputStream evil = new ZipOutputStream(new FileOutputStream(new File(out, "evil.zip")))) {
			// An entry name that climbs one level above the extraction folder.
			evil.putNextEntry(new ZipEntry("../escaped.txt"));
			evil.write("x".getBytes());
			evil.closeEntry();
		}
		// Extraction must fail with an IOException, and nothing may be written to tmp, the parent
		// of out.
		assertThrows(IOException.class, () -> FileSystemUtil.uncompressZipFile(out.getPath(), "evil.zip"));
		assertFalse(tmp.resolve("escaped.txt").toFile().exists());
	}

	@Test
	void gzipOfAString() throws Exception {
		String text = "compress me compress me compress me";
		// ISO-8859-1 maps each byte 0 to 255 to one char, so the gzip bytes survive the trip
		// through a String; the second decompress overload takes those same bytes back.
		String packed = FileSystemUtil.compress(text, "ISO-8859-1");
		assertEquals(text, FileSystemUtil.decompress(packed, "ISO-8859-1"));
		assertEquals(text, FileSystemUtil.decompress(packed.getBytes("ISO-8859-1"), "ISO-8859-1"));
	}

	@Test
	void mainCopiesTheStyleSheetFromTheClasspath() throws Exception {
		MainRunner.run(tmp.toFile(), FileSystemUtil.class.getName());
		// The stylesheet path is relative to tmp, the directory handed to MainRunner together with
		// the class name.
		String xsl = Files.readString(tmp.resolve("dir/stylesheet_from_jar.xsl"));
		assertTrue(xsl.contains("<xsl:stylesheet"), xsl);
	}
}
