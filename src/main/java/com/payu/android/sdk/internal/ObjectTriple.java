package com.payu.android.sdk.internal;

/**
 * Section visitor selecting from three objects based on visited type. 
 */
public final class ObjectTriple implements SectionVisitor<SectionItem> {

    /**
     * First item 
     */
    private final SectionItem first;

    /**
     * Second item 
     */
    private final SectionItem second;

    /**
     * Third item 
     */
    private final SectionItem third;

    /**
     * Constructor 
     * @param first First item 
     * @param second Second item
     * @param third Third item
     */
    public ObjectTriple(SectionItem first, SectionItem second, SectionItem third) {
        // Items are kept as given; null is returned unchanged by the matching visit.
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The mapping is not positional: payment methods get the second item, PBL the first and about
     * the third.
     */
    @Override
    public SectionItem visitPaymentMethods() {
        return second;
    }

    @Override
    public SectionItem visitPbl() {
        return first;
    }

    @Override
    public SectionItem visitAbout() {
        return third;
    }

}
