/*
 * Stand-in for Mobile Ads' InitializationStatus (minified c.d.b.a.a.t.b_2): no ad adapters here,
 * so it reports nothing.
 */
package c.d.b.a.a.t;

/**
 * The status an ads initialisation ends with.
 */
public interface b_2 {
}
