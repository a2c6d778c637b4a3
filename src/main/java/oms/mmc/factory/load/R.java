package oms.mmc.factory.load;

public final class R {
  private R() {}

  public static final class Ids {
    public static final int base_list_error_refresh=0x7f0a06e1;

    public static final int base_list_error_tip=0x7f0a06e2;

    private Ids() {}
  }

  public static final class layout {
    public static final int layout_load_view_empty=0x7f0d04c0;

    public static final int layout_load_view_error=0x7f0d04c1;

    public static final int layout_load_view_loading=0x7f0d04c2;

    private layout() {}
  }

  public static final class string {
    public static final int load_view_error_refresh_text=0x7f130ebb;

    public static final int load_view_error_tip_text=0x7f130ebc;

    public static final int load_view_loading_tip_text=0x7f130ebd;

    public static final int net_tip_net_load_error=0x7f130ffe;

    public static final int net_tip_net_parse_data_error=0x7f130fff;

    public static final int net_tip_net_request_error=0x7f131000;

    private string() {}
  }
}
