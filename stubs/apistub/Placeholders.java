package apistub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Plain placeholder images and pages that the API stand-in serves for the paths in its data. */
final class Placeholders {
	private Placeholders() {
	}

	/** A solid rounded block whose colour follows the path, so different covers look different. */
	static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 160);
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
		g.fillRoundRect(8, 8, 104, 144, 16, 16);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A plain page naming the path that was asked for. */
	static String page(String path) {
		return "<html><head><title>" + path + "</title></head><body><h1>" + path + "</h1></body></html>";
	}
}
