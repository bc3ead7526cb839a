/*
 * Stand-in for the AnyLayer dialog library (per.goweii.anylayer), which no registry here serves.
 * The app only declares a field of this type and never builds one.
 */
package per.goweii.anylayer.dialog;

public class DialogLayer {
}
