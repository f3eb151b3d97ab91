/*
 * Checks that CryptoUtils can encrypt a small PDF file in place, that decrypting it with a
 * different key throws CryptoException, and that decrypting in place with the first key gives back
 * the exact original bytes.
 */
package com.lannozo.dm.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CryptoUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void encryptThenDecryptInPlaceGivesTheBytesBack() throws Exception {
		byte[] pdf = "%PDF-1.4 a day's paper\n%%EOF\n".getBytes("UTF-8");
		File file = folder.newFile("paper.pdf");
		Files.write(file.toPath(), pdf);

		// Input and output are the same file, which works because CryptoUtils reads all input
		// before it writes any output.
		CryptoUtils.encrypt("PLACEHOLDER_KEY_", file, file);
		assertFalse(Arrays.equals(pdf, Files.readAllBytes(file.toPath())));
		try {
			// The failing decrypt targets a separate file, so the encrypted paper is still there
			// for the last step.
			CryptoUtils.decrypt("ENCRYPTION_KEY_0", file, folder.newFile("wrong.pdf"));
			fail("a wrong key decrypted the paper");
		} catch (CryptoException expected) {
		}
		CryptoUtils.decrypt("PLACEHOLDER_KEY_", file, file);
		assertArrayEquals(pdf, Files.readAllBytes(file.toPath()));
	}
}
