package de.tum.in.gagern.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Wendet Veränderungen auf ein Icon an.
    Unterstützt werden ein Grau- und ein Schatten-Effekt.
 */
public class ModifiedIcon
  extends ImageIcon
{

  /** Kennzeichnet die Veränderung des Bildes in ein Grauton-Bild. */
  public static final int MODIFY_GRAY   = 1;
  /** Kennzeichnet die Veränderung des Bildes durch einen hellen Schatten. */
  public static final int MODIFY_SHADOW = 1 << 1;

  BufferedImage img;

  /** Erzeuge ein modifiziertes Icon.
      @param icon Das Ausgangs-Icon
      @param type Die Art der Veränderungen, die vorgenommen werden sollen
   */
  public ModifiedIcon (Icon icon, int type)
  {
    int w = icon.getIconWidth ();
    int h = icon.getIconHeight ();
    // The icon is painted with a null component, so it must be able to paint without one.
    BufferedImage buf = new BufferedImage (w, h, BufferedImage.TYPE_4BYTE_ABGR);
    Graphics2D g = buf.createGraphics ();
    icon.paintIcon (null, g, 0, 0);
    g.dispose ();
    init (buf, w, h, type);
  }

  protected void init (BufferedImage image, int w, int h, int type)
  {
    // For TYPE_4BYTE_ABGR the raster bands are R, G, B, A, so samples[3] holds alpha.
    int size = w * h;
    int samples[][] = new int[4][];
    Raster in = image.getRaster ();
    for (int i = 0; i < samples.length; i++)
      samples[i] = in.getSamples (0, 0, w, h, i, new int[size]);
    // Kopie der Alpha-Werte erzeugen, um die ursprünglichen Nachbarwerte zu erhalten
    int alphas[] = new int[size];
    // The loop rewrites samples[3], and later pixels must still see their neighbours' original
    // alpha.
    System.arraycopy (samples[3], 0, alphas, 0, size);
    // Jetzt kann das Bild selbst modifiziert werden
    img = new BufferedImage (w, h, BufferedImage.TYPE_4BYTE_ABGR);
    for (int index = 0; index < size; index++)
      {
        // above is one row up and one column left, right is one row down and one column right.
        // Indices are not clipped at the row ends.
        int above = index-w-1;
        int right = index+w+1;
        // Bit 1: upper-left neighbour opaque. Bit 2: this pixel opaque (alpha >= 128). Bit 4:
        // lower-right neighbour opaque.
        int code =
          (above >= 0 && alphas[above] >= 128 ? 1 : 0) // links oben
          + ((alphas[index] < 128) ? 0 : 2)            // point
          + ((right < size && alphas[right] >= 128) ? 4 : 0);  // rechts unten
        // Gray takes precedence: with both flags set, the shadow effect is not applied. Codes 0
        // and 4 leave the pixel unchanged.
        if ((type & MODIFY_GRAY) != 0)
          {
            switch (code)
              {
              case 5:
              case 1:
                for (int i = 0; i < 4; i++)
                  samples[i][index] = 255;
                break;
              // Opaque with an opaque upper-left neighbour becomes light, e.g. 255 becomes 0xBD +
              // 31 = 220.
              case 7:
              case 3:
                for (int i = 0; i < 3; i++) {
                  samples[i][index] = 0xBD + (samples[i][index] >> 3);
                }
                samples[3][index] = 255;
                // Pixels with no lower-right index inside the array (the last row and the last
                // pixel of the row above) become opaque white.
                if (right >= size)
                  for (int i = 0; i < 4; i++)
                    samples[i][index] = 255;
                break;
              // Opaque with a transparent upper-left neighbour becomes dark, e.g. 0 becomes 0x57 =
              // 87 and 255 becomes 118.
              case 6:
              case 2:
                for (int i = 0; i < 3; i++) {
                  samples[i][index] = 0x57 + (samples[i][index] >> 3);
                }
                samples[3][index] = 255;
                break;
              }
          }
        else if ((type & MODIFY_SHADOW) != 0 && (code & 3) == 1)
          {
            for (int i = 0; i < 3; i++) {
              samples[i][index] = 255;
            }
            samples[3][index] = 0x66;
          }
      }
    // The results go into the new img, so the painted buffer stays unchanged.
    for (int i = 0; i < 4; i++)
      img.getRaster().setSamples(0, 0, w, h, i, samples[i]);
    super.setImage (img);
  }

}
