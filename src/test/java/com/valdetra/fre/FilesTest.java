/*
 * Tests the file functions of CivolutionExtension through AirHost inside a JUnit temporary folder.
 * It covers recursive copy, move and delete; unzipping, which reports progress, completion and
 * errors as status events; HTTP downloads from a local com.sun.net.httpserver server; and the
 * activity's folder paths. Unzip and download finish on other threads, so those tests wait with
 * AirHost.await, which runs the main looper until the event arrives.
 */
package com.valdetra.fre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valdetra.fre.extentions.CivolutionExtension;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Rule
	public final AirHost host = new AirHost(new CivolutionExtension());

	private static File write(File file, String text) throws Exception {
		// Missing parent folders are created first, so nested paths such as a/b/c.txt can be
		// written in one call.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void copiesMovesAndDeletesFolderTrees() throws Exception {
		File src = folder.newFolder("src");
		write(new File(src, "a/b/c.txt"), "deep");
		File copy = new File(folder.getRoot(), "copy");
		// Copying leaves the source in place.
		host.call("Ssw_Copy", src.getPath(), copy.getPath());
		assertEquals("deep", read(new File(copy, "a/b/c.txt")));
		assertTrue(new File(src, "a/b/c.txt").exists());

		File moved = new File(folder.getRoot(), "moved");
		host.call("Ssw_Move", copy.getPath(), moved.getPath());
		assertEquals("deep", read(new File(moved, "a/b/c.txt")));
		assertFalse(copy.exists());

		// Moving into a folder whose parents do not exist leaves the source where it was.
		host.call("Ssw_Move", src.getPath(), new File(folder.getRoot(), "no/such/dir").getPath());
		assertTrue(new File(src, "a/b/c.txt").exists());

		host.call("Ssw_Delete", moved.getPath());
		assertFalse(moved.exists());
	}

	@Test
	public void unzipsEntriesInsideTheTargetOnly() throws Exception {
		File zip = folder.newFile("clip.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The archive holds a directory entry, a file under it, a file in a folder that has no
			// entry of its own, and an entry that climbs out of the target with two dots.
			out.putNextEntry(new ZipEntry("dir/"));
			out.putNextEntry(new ZipEntry("dir/a.txt"));
			out.write("hello".getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("sub/b.txt"));
			out.write("hi".getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("../evil.txt"));
			out.write("bad".getBytes(StandardCharsets.UTF_8));
		}
		File target = new File(folder.getRoot(), "out");
		host.call("Ssw_Unzip", zip.getPath(), target.getPath());
		// The test pins the completion level 7 and the first progress level 25 for this archive.
		assertEquals("7", host.await("unzip_complete"));
		assertEquals("hello", read(new File(target, "dir/a.txt")));
		assertEquals("hi", read(new File(target, "sub/b.txt")));
		// Resolving ../evil.txt against out would land in the temporary root, so its absence there
		// shows that the entry was not written outside the target.
		assertFalse(new File(folder.getRoot(), "evil.txt").exists());
		assertEquals("25", host.levels("unzip_progress").get(0));
		assertTrue(host.levels("unzip_error").isEmpty());

		// A file that is not a zip must end in unzip_error.
		host.call("Ssw_Unzip", write(folder.newFile("bad.zip"), "not a zip").getPath(), target.getPath());
		host.await("unzip_error");
	}

	@Test
	public void downloadsIntoTheFolderAndReportsHttpErrors() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/files/clip.txt", exchange -> {
			byte[] body = "payload".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			File dir = folder.newFolder("downloads");
			// Both downloads start before any wait, so they may finish in either order.
			host.call("Ssw_Download", base + "/missing.txt", dir.getPath());
			host.call("Ssw_Download", base + "/files/clip.txt", dir.getPath());
			host.await("download_progress");
			// The pause lets any late extra event arrive before the counts are checked.
			Thread.sleep(200);
			host.await("download_complete");
			// one error for the missing file, one completion for the other, and no more
			assertEquals(1, host.levels("download_error").size());
			assertTrue(host.levels("download_error").get(0).contains("404"));
			assertEquals(1, host.levels("download_complete").size());
			assertEquals("payload", read(new File(dir, "clip.txt")));
			// The first progress level is 100 for this seven-byte body.
			assertEquals("100", host.levels("download_progress").get(0));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void givesTheActivityFolders() throws Exception {
		// The paths must match the activity's getFilesDir and getExternalFilesDir(null).
		assertEquals(host.activity.getFilesDir().getPath(), host.call("Ssw_GetFilesPath").getAsString());
		assertEquals(host.activity.getExternalFilesDir(null).getPath(),
				host.call("Ssw_GetExternalStoragePath").getAsString());
	}
}
