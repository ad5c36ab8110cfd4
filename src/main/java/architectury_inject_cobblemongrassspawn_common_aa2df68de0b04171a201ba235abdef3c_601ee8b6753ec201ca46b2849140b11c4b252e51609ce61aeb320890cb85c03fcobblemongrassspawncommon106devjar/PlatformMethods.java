/*
 * Reports which mod loader this build targets by returning the fixed string "neoforge" on every
 * call.
 */
package architectury_inject_cobblemongrassspawn_common_aa2df68de0b04171a201ba235abdef3c_601ee8b6753ec201ca46b2849140b11c4b252e51609ce61aeb320890cb85c03fcobblemongrassspawncommon106devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
