/*
 * Declares int constants for resource ids of two kinds: fields with literal values, named resId
 * plus a letter and an optional digit, and fields that copy the same-named ids from
 * com.fenvolin.yantaibus.R.id. The literal fields are compile-time constants, so callers embed
 * their values when compiled and must be rebuilt if a value changes. No field reads another field
 * of this class. Sorted by value, the literal names follow a fixed sequence, so their declaration
 * order is not their value order.
 */
package app.resources;

/**
 * Resource ids.
 */
public final class ResIdGroupE {
  /**
   * Sorted ascending, the literal values run through resIda to resIdz, then resIdA to resIdZ, then
   * the same letters with suffix 0, then suffix 1, and finally resIda2 to resIdr2; each step is
   * strictly larger, so no two literal fields share a value.
   */
  public static final int resIdA = 2131231032;

  /**
   * In value order resIdA0 (2131231196) comes right after resIdz0 (2131231189), not after resIdA.
   */
  public static final int resIdA0 = 2131231196;

  /**
   * resIdA1 (2131231555) follows resIdz1 (2131231553) in value order.
   */
  public static final int resIdA1 = 2131231555;

  public static final int resIdB = 2131231033;

  public static final int resIdB0 = 2131231204;

  public static final int resIdB1 = 2131231556;

  public static final int resIdC = 2131231034;

  public static final int resIdC0 = 2131231206;

  public static final int resIdC1 = 2131231562;

  public static final int resIdD = 2131231035;

  public static final int resIdD0 = 2131231207;

  public static final int resIdD1 = 2131231563;

  /**
   * Values are not contiguous: resIdD is 2131231035 and resIdE is 2131231037, and no field holds
   * 2131231036, so one id cannot be derived from a neighbour by adding an offset.
   */
  public static final int resIdE = 2131231037;

  public static final int resIdE0 = 2131231209;

  public static final int resIdE1 = 2131231564;

  public static final int resIdF = 2131231039;

  public static final int resIdF0 = 2131231214;

  public static final int resIdF1 = 2131231566;

  public static final int resIdG = 2131231040;

  public static final int resIdG0 = 2131231215;

  public static final int resIdG1 = 2131231567;

  public static final int resIdH = 2131231044;

  public static final int resIdH0 = 2131231216;

  public static final int resIdH1 = 2131231569;

  public static final int resIdI = 2131231050;

  public static final int resIdI0 = 2131231217;

  public static final int resIdI1 = 2131231573;

  public static final int resIdJ = 2131231052;

  public static final int resIdJ0 = 2131231218;

  public static final int resIdJ1 = 2131231574;

  /**
   * The gap can be wide: resIdJ is 2131231052 and resIdK is 2131231062.
   */
  public static final int resIdK = 2131231062;

  public static final int resIdK0 = 2131231220;

  public static final int resIdK1 = 2131231575;

  public static final int resIdL = 2131231065;

  public static final int resIdL0 = 2131231221;

  public static final int resIdL1 = 2131231579;

  public static final int resIdM = 2131231068;

  public static final int resIdM0 = 2131231235;

  public static final int resIdM1 = 2131231580;

  public static final int resIdN = 2131231072;

  public static final int resIdN0 = 2131231237;

  public static final int resIdN1 = 2131231582;

  public static final int resIdO = 2131231073;

  public static final int resIdO0 = 2131231239;

  public static final int resIdO1 = 2131231587;

  public static final int resIdP = 2131231076;

  public static final int resIdP0 = 2131231240;

  public static final int resIdP1 = 2131231588;

  public static final int resIdQ = 2131231077;

  public static final int resIdQ0 = 2131231255;

  public static final int resIdQ1 = 2131231589;

  public static final int resIdR = 2131231078;

  /**
   * resIdR0 (2131231314) sits 59 above resIdQ0 (2131231255), another uneven step.
   */
  public static final int resIdR0 = 2131231314;

  public static final int resIdR1 = 2131231607;

  public static final int resIdS = 2131231079;

  public static final int resIdS0 = 2131231318;

  public static final int resIdS1 = 2131231613;

  public static final int resIdT = 2131231080;

  public static final int resIdT0 = 2131231322;

  public static final int resIdT1 = 2131231618;

  public static final int resIdU = 2131231081;

  public static final int resIdU0 = 2131231326;

  public static final int resIdU1 = 2131231630;

  public static final int resIdV = 2131231082;

  public static final int resIdV0 = 2131231327;

  public static final int resIdV1 = 2131231631;

  public static final int resIdW = 2131231087;

  public static final int resIdW0 = 2131231329;

  public static final int resIdW1 = 2131231632;

  public static final int resIdX = 2131231092;

  public static final int resIdX0 = 2131231335;

  public static final int resIdX1 = 2131231633;

  public static final int resIdY = 2131231102;

  public static final int resIdY0 = 2131231340;

  public static final int resIdY1 = 2131231636;

  /**
   * resIdZ (2131231105) is the largest value without a suffix; the next value up is resIda0
   * (2131231106).
   */
  public static final int resIdZ = 2131231105;

  public static final int resIdZ0 = 2131231345;

  /**
   * resIdZ1 (2131231641) is the largest uppercase value; resIda2 (2131231642) is the next.
   */
  public static final int resIdZ1 = 2131231641;

  /**
   * resIda (2131230825) is the smallest literal in the class, and it lies below resIdA although it
   * is declared later.
   */
  public static final int resIda = 2131230825;

  public static final int resIda0 = 2131231106;

  /**
   * resIda1 (2131231348) comes right after resIdZ0 (2131231345) in value order.
   */
  public static final int resIda1 = 2131231348;

  /**
   * The final run of values begins here; only the letters a to r carry suffix 2.
   */
  public static final int resIda2 = 2131231642;

  public static final int resIdb = 2131230830;

  public static final int resIdb0 = 2131231111;

  public static final int resIdb1 = 2131231349;

  public static final int resIdb2 = 2131231643;

  public static final int resIdc = 2131230831;

  public static final int resIdc0 = 2131231114;

  public static final int resIdc1 = 2131231352;

  public static final int resIdc2 = 2131231645;

  public static final int resIdd = 2131230832;

  public static final int resIdd0 = 2131231115;

  public static final int resIdd1 = 2131231353;

  public static final int resIdd2 = 2131231647;

  public static final int resIde = 2131230843;

  public static final int resIde0 = 2131231118;

  public static final int resIde1 = 2131231354;

  public static final int resIde2 = 2131231648;

  public static final int resIdf = 2131230844;

  public static final int resIdf0 = 2131231119;

  public static final int resIdf1 = 2131231374;

  public static final int resIdf2 = 2131231649;

  public static final int resIdg = 2131230845;

  public static final int resIdg0 = 2131231120;

  public static final int resIdg1 = 2131231377;

  public static final int resIdg2 = 2131231651;

  public static final int resIdh = 2131230846;

  public static final int resIdh0 = 2131231122;

  public static final int resIdh1 = 2131231487;

  public static final int resIdh2 = 2131231660;

  public static final int resIdi = 2131230847;

  public static final int resIdi0 = 2131231133;

  public static final int resIdi1 = 2131231503;

  public static final int resIdi2 = 2131231661;

  public static final int resIdj = 2131230848;

  public static final int resIdj0 = 2131231134;

  public static final int resIdj1 = 2131231505;

  public static final int resIdj2 = 2131231662;

  public static final int resIdk = 2131230849;

  public static final int resIdk0 = 2131231149;

  public static final int resIdk1 = 2131231506;

  public static final int resIdk2 = 2131231664;

  public static final int resIdl = 2131230850;

  public static final int resIdl0 = 2131231161;

  public static final int resIdl1 = 2131231512;

  public static final int resIdl2 = 2131231665;

  public static final int resIdm = 2131230851;

  public static final int resIdm0 = 2131231162;

  public static final int resIdm1 = 2131231513;

  public static final int resIdm2 = 2131231667;

  public static final int resIdn = 2131230852;

  public static final int resIdn0 = 2131231168;

  public static final int resIdn1 = 2131231515;

  public static final int resIdn2 = 2131231669;

  public static final int resIdo = 2131230880;

  public static final int resIdo0 = 2131231169;

  public static final int resIdo1 = 2131231523;

  public static final int resIdo2 = 2131231676;

  public static final int resIdp = 2131230884;

  public static final int resIdp0 = 2131231176;

  public static final int resIdp1 = 2131231524;

  public static final int resIdp2 = 2131231696;

  public static final int resIdq = 2131230885;

  public static final int resIdq0 = 2131231177;

  public static final int resIdq1 = 2131231529;

  public static final int resIdq2 = 2131231704;

  public static final int resIdr = 2131230894;

  public static final int resIdr0 = 2131231178;

  public static final int resIdr1 = 2131231530;

  /**
   * resIdr2 (2131231717) is the largest literal value in the class, and the suffix-2 run ends with
   * it.
   */
  public static final int resIdr2 = 2131231717;

  /**
   * From s to z each lowercase letter has only the plain, 0 and 1 fields; there is no resIds2.
   */
  public static final int resIds = 2131230903;

  public static final int resIds0 = 2131231180;

  public static final int resIds1 = 2131231531;

  public static final int resIdt = 2131230933;

  public static final int resIdt0 = 2131231182;

  public static final int resIdt1 = 2131231535;

  public static final int resIdu = 2131230934;

  public static final int resIdu0 = 2131231183;

  public static final int resIdu1 = 2131231541;

  public static final int resIdv = 2131230957;

  public static final int resIdv0 = 2131231184;

  public static final int resIdv1 = 2131231543;

  public static final int resIdw = 2131230962;

  public static final int resIdw0 = 2131231185;

  public static final int resIdw1 = 2131231550;

  public static final int resIdx = 2131230977;

  public static final int resIdx0 = 2131231187;

  public static final int resIdx1 = 2131231551;

  public static final int resIdy = 2131230983;

  public static final int resIdy0 = 2131231188;

  public static final int resIdy1 = 2131231552;

  /**
   * resIdz (2131231029) is the largest plain lowercase value, still just below resIdA
   * (2131231032).
   */
  public static final int resIdz = 2131231029;

  public static final int resIdz0 = 2131231189;

  /**
   * Last literal field; everything below takes its value from another class instead of a number.
   */
  public static final int resIdz1 = 2131231553;

  /**
   * From here on each field reads the field of the same name in com.fenvolin.yantaibus.R.id, so
   * its value follows that class rather than a literal here; renaming one needs a matching R.id
   * field, or compilation fails.
   */
  public static final int iv_icon = com.fenvolin.yantaibus.R.id.iv_icon;

  public static final int tv_title = com.fenvolin.yantaibus.R.id.tv_title;

  public static final int tv_address = com.fenvolin.yantaibus.R.id.tv_address;

  public static final int tv_add = com.fenvolin.yantaibus.R.id.tv_add;

  public static final int iv_delete = com.fenvolin.yantaibus.R.id.iv_delete;

  public static final int ll_info = com.fenvolin.yantaibus.R.id.ll_info;

  /**
   * The cl_, ll_, tv_, iv_ and v_ prefixes play no part here; every one of the 30 aliases is
   * resolved by its exact name alone.
   */
  public static final int cl_back_direction = com.fenvolin.yantaibus.R.id.cl_back_direction;

  public static final int cl_more = com.fenvolin.yantaibus.R.id.cl_more;

  public static final int cl_station = com.fenvolin.yantaibus.R.id.cl_station;

  public static final int iv_down = com.fenvolin.yantaibus.R.id.iv_down;

  public static final int ll_destination = com.fenvolin.yantaibus.R.id.ll_destination;

  public static final int ll_destination_back = com.fenvolin.yantaibus.R.id.ll_destination_back;

  public static final int ll_line = com.fenvolin.yantaibus.R.id.ll_line;

  public static final int tv_back_stops = com.fenvolin.yantaibus.R.id.tv_back_stops;

  public static final int tv_destination_back = com.fenvolin.yantaibus.R.id.tv_destination_back;

  public static final int tv_destination_from = com.fenvolin.yantaibus.R.id.tv_destination_from;

  public static final int tv_destination_stops = com.fenvolin.yantaibus.R.id.tv_destination_stops;

  public static final int tv_distance = com.fenvolin.yantaibus.R.id.tv_distance;

  public static final int tv_line_name = com.fenvolin.yantaibus.R.id.tv_line_name;

  public static final int tv_more = com.fenvolin.yantaibus.R.id.tv_more;

  public static final int tv_notice = com.fenvolin.yantaibus.R.id.tv_notice;

  public static final int tv_on_latitude = com.fenvolin.yantaibus.R.id.tv_on_latitude;

  public static final int tv_station_name = com.fenvolin.yantaibus.R.id.tv_station_name;

  public static final int tv_status = com.fenvolin.yantaibus.R.id.tv_status;

  public static final int tv_stops = com.fenvolin.yantaibus.R.id.tv_stops;

  public static final int tv_stops_back = com.fenvolin.yantaibus.R.id.tv_stops_back;

  public static final int tv_to_station = com.fenvolin.yantaibus.R.id.tv_to_station;

  public static final int tv_towards = com.fenvolin.yantaibus.R.id.tv_towards;

  public static final int tv_towards_back = com.fenvolin.yantaibus.R.id.tv_towards_back;

  /**
   * Last alias; a new one would follow the same pattern, with the field name equal to the R.id
   * name, so the two can never hold different values.
   */
  public static final int v_divider = com.fenvolin.yantaibus.R.id.v_divider;
}
