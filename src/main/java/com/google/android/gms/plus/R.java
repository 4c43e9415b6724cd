package com.google.android.gms.plus;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ic_plusone_medium_off_client = 2131165342;
    public static final int ic_plusone_small_off_client = 2131165343;
    public static final int ic_plusone_standard_off_client = 2131165344;
    public static final int ic_plusone_tall_off_client = 2131165345;
  }
}
