/*
 * Static holder for width, height and a shared FontManager reference; setBig does no work.
 */
package mathgame;

import android.widget.TextView;

public class FontManager {

  static   int  width;
  static   int  height;
  static  FontManager fontManager;




  public static void setBig(TextView t)
  {
  }





}
