/*
 * Keeps QR codes as SVG files in a "qr_dir" folder under a base directory. saveSvg writes them,
 * getQrFileUrl returns a file URL for an existing one, and clearQrCodes deletes the folder's
 * contents.
 */
package app.qr;

import java.io.File;
import java.io.FileWriter;

public class QrCodeStorage{
	private final File baseDir;

	public QrCodeStorage(File baseDir) {
		this.baseDir = baseDir;
	}

	private String getQrDirectory() {
		// Ends with a separator so a file name can be appended directly.
		return baseDir.getPath() + File.separator + "qr_dir" + File.separator;
	}

	public String getQrFileUrl(String filename) {
		File fileQrCode = new File(getQrDirectory() + filename + ".svg");
		if (fileQrCode.exists()) {
			return "file:///" + fileQrCode;
		}
		return null;
	}

	public void clearQrCodes() {
		File qrDirectory = new File(getQrDirectory());
		if (qrDirectory.exists()) {
			File[] files = qrDirectory.listFiles();
			if (files != null) {
				for (File file : files) {
					// Only direct entries are deleted, and failed deletions are ignored.
					file.delete();
				}
			}
		}
	}

	public boolean saveSvg(String code, String name) {
		String fileName = name + ".svg";
		File qrDirectory = new File(baseDir, "qr_dir");
		if (!qrDirectory.exists()) {
			// mkdir creates only the last level, so baseDir must already exist. If it does not,
			// the write fails and false is returned.
			qrDirectory.mkdir();
		}
		try {
			// An existing file with the same name is overwritten.
			try (FileWriter out = new FileWriter(new File(qrDirectory, fileName))) {
				out.append(code);
				out.flush();
				out.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
