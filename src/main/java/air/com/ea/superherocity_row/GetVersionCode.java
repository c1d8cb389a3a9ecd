/*
 * Prints a fixed version string to standard output when run.
 */
package air.com.ea.superherocity_row;

public class GetVersionCode {
    public static void main(String[] args){
        // The value is a literal, not read from the app's resources.
        System.out.println("1.0.0");
    }
}
