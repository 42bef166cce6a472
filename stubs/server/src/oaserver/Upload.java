// Stand-in for the app's server: upload family (WebMobileUp.asmx: FileUploadImage, FileUpload).
package oaserver;

import java.util.Base64;

/**
 * bytestr = Base64 of the file (line breaks every 76 chars). The bytes are kept under
 * base + "upload/<n>.<ext>" and served by GET. Reply: strMsg = that path relative to the base
 * (the OAUploadUrl of LogOn), OAUploadUrl = the absolute URL.
 */
final class Upload {

	private Upload() {
	}

	static void register(Server s) {
		s.upload("FileUploadImage", c -> store(c, true));
		s.upload("FileUpload", c -> store(c, false));
	}

	private static Reply store(Call c, boolean image) {
		byte[] data;
		try {
			data = Base64.getDecoder().decode(c.get("bytestr").replaceAll("\\s+", ""));
		} catch (IllegalArgumentException e) {
			return Reply.fail("上传内容不是有效的Base64");
		}
		if (data.length == 0) {
			return Reply.fail("上传内容为空");
		}
		String path = c.server.store(data, image ? imageType(data) : docType(data));
		return Reply.ok(path).with("OAUploadUrl", c.server.url(path));
	}

	private static String imageType(byte[] d) {
		return d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G' ? "png" : "jpg";
	}

	/** PK (zip) -> docx, else doc (D0CF11E0 or unknown). */
	private static String docType(byte[] d) {
		return d.length > 1 && d[0] == 'P' && d[1] == 'K' ? "docx" : "doc";
	}
}
