package com.payu.android.sdk.internal;

/**
 * Section visitor selecting from three objects based on visited type. 
 */
public final class ObjectTriple implements SectionVisitor<BaseScreen> {

    /**
     * First item 
     */
    private final BaseScreen first;

    /**
     * Second item 
     */
    private final BaseScreen second;

    /**
     * Third item 
     */
    private final BaseScreen third;

    /**
     * Constructor 
     * @param first First item 
     * @param second Second item
     * @param third Third item
     */
    public ObjectTriple(BaseScreen first, BaseScreen second, BaseScreen third) {
        // Items are kept as given; null is returned unchanged by the matching visit.
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Payment methods get the first item, PBL the second and about the third.
     */
    @Override
    public BaseScreen visitPaymentMethods() {
        return first;
    }

    @Override
    public BaseScreen visitPbl() {
        return second;
    }

    @Override
    public BaseScreen visitAbout() {
        return third;
    }

}
