package c.a.a.a;

import java.util.List;

/** Stand-in for Play Billing's SkuDetailsResponseListener. */
public interface k {
    void onSkuDetailsResponse(g billingResult, List<j> skuDetailsList);
}
