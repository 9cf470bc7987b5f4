/*
 * Reads the whole stream into memory, decodes it as UTF-8 and returns one string per code point,
 * leaving out whitespace.
 */
package tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a UTF-8 text and returns its characters one per entry, white space skipped.
 */
public class TxtReader {

	public static String[] getString(InputStream inputStream) {
		List<String> list = new ArrayList<String>();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			inputStream.close();
			String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
			// The loop steps by code point rather than by char, so a surrogate pair stays one
			// entry; for example "a 好\n" gives [a, 好].
			for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
				int c = text.codePointAt(i);
				if (!Character.isWhitespace(c)) {
					list.add(new String(Character.toChars(c)));
				}
			}
		} catch (IOException e) {
			// Decoding happens only after the full read, so a read failure returns an empty array.
			e.printStackTrace();
		}
		return list.toArray(new String[list.size()]);
	}
}
