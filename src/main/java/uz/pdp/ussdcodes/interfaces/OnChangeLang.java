/*
 * An empty marker interface that declares no methods or constants.
 */
package uz.pdp.ussdcodes.interfaces;

public interface OnChangeLang {
}
