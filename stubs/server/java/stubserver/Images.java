package stubserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Solid-colour PNG images made on request (no image files are shipped). */
final class Images {
    private Images() {}

    static byte[] solidPng(String hexColor, int width, int height) {
        int w = Math.max(1, Math.min(width, 2048));
        int h = Math.max(1, Math.min(height, 2048));
        int rgb;
        try {
            rgb = Integer.parseInt(hexColor.replace("#", ""), 16) & 0xffffff;
        } catch (RuntimeException e) {
            rgb = 0x888888;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        java.util.Arrays.fill(row, rgb);
        for (int y = 0; y < h; y++) img.setRGB(0, y, w, 1, row, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
