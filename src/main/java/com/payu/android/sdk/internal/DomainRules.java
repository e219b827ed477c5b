package com.payu.android.sdk.internal;

import org.apache.commons.validator.routines.DomainValidator;

/**
 * The rules for the domain of an e-mail address (commons-validator's DomainValidator): resolver
 * finds a host name's top-level domain, which must be on one of the four lists (the local list
 * only in strict mode); in strict mode a bare host name that patterns matches also passes.
 */
public final class DomainRules {

    public static final TldList DISPOSABLE_DOMAINS = new TldList() {
        @Override
        public boolean contains(String tld) {
            return DomainValidator.getInstance(true).isValidLocalTld(tld);
        }
    };
    public static final TldList PROVIDER_DOMAINS = new TldList() {
        @Override
        public boolean contains(String tld) {
            return DomainValidator.getInstance().isValidInfrastructureTld(tld);
        }
    };
    public static final TldList TYPO_DOMAINS = new TldList() {
        @Override
        public boolean contains(String tld) {
            return DomainValidator.getInstance().isValidGenericTld(tld);
        }
    };
    public static final TldList SUFFIX_DOMAINS = new TldList() {
        @Override
        public boolean contains(String tld) {
            return DomainValidator.getInstance().isValidCountryCodeTld(tld);
        }
    };

    public final RegexValidator resolver = new RegexValidator(
            "^(?:\\p{Alnum}(?:[\\p{Alnum}-]{0,61}\\p{Alnum})?\\.)+(\\p{Alpha}(?:[\\p{Alnum}-]{0,61}\\p{Alnum})?)\\.?$");
    public final RegexValidator patterns = new RegexValidator("^\\p{Alnum}(?:[\\p{Alnum}-]{0,61}\\p{Alnum})?$");
    public final boolean strictMode;

    private DomainRules(boolean strictMode) {
        this.strictMode = strictMode;
    }

    public static DomainRules create(boolean strictMode) {
        return new DomainRules(strictMode);
    }

    /**
     * Drops a leading dot.
     */
    public static String normalize(String tld) {
        return tld.startsWith(".") ? tld.substring(1) : tld;
    }

    public interface TldList {
        boolean contains(String tld);
    }
}
