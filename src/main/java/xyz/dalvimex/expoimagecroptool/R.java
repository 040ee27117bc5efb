package xyz.dalvimex.expoimagecroptool;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_reset = 2131231485;

    private drawable() {}

    public static int ic_rotate = 2131231487;
  }
}
