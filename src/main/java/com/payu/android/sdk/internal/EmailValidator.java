/*
 * Validates an email string as a mapper that returns absent when the address passes and the stored
 * message when it fails. The checks run in order, and any failure leaves the result invalid. They
 * are a whole-address pattern, a split into local part and domain with no trailing dot, and a
 * local-part pattern. The last step is either an IP-literal domain checked by IpAddressValidator
 * or a domain-name check through DomainRules.
 */
package com.payu.android.sdk.internal;

import java.util.regex.Matcher;

public final class EmailValidator implements OptionalStringMapper {
    private String message;

    public EmailValidator(String message) {
        this.message = message;
    }

    @Override
    public final Optional<String> map(String email) {
        // Starts false, so null input or any failed check falls through to returning the message.
        boolean isValid = false;
        EmailPatterns emailPatterns = EmailPatterns.getInstance();
        if (email != null && EmailPatterns.EMAIL_PATTERN.matcher(email).matches()) {
            Matcher emailMatcher = EmailPatterns.EMAIL_PARTS_PATTERN.matcher(email);
            if (emailMatcher.matches() && !email.endsWith(".")) {
                String localName = emailMatcher.group(1);
                if (EmailPatterns.LOCAL_PART_PATTERN.matcher(localName).matches()) {
                    String portDomain = emailMatcher.group(2);
                    Matcher ipDomainMatcher = EmailPatterns.IP_DOMAIN_PATTERN.matcher(portDomain);
                    if (ipDomainMatcher.matches()) {
                        // A domain matching the IP pattern is decided only by the address in its
                        // first group; the name-based rules below are skipped.
                        isValid = IpAddressValidator.getInstance().isValidIpAddress(ipDomainMatcher.group(1));
                    } else {
                        DomainRules domainRules = DomainRules.create(emailPatterns.domainLookup);
                        String[] lookupResults = domainRules.resolver.match(portDomain);
                        if (lookupResults != null && lookupResults.length > 0) {
                            // Only the first lookup result is tested, lowercased and normalized,
                            // against the domain sets.
                            String lookupHost = lookupResults[0];
                            boolean strictMode = domainRules.strictMode;
                            // Because && binds tighter than ||, strictMode gates only the
                            // disposable-domain set; a hit in any of the other three sets is valid
                            // whatever the mode.
                            isValid = strictMode && DomainRules.DISPOSABLE_DOMAINS.contains(DomainRules.
                                    normalize(lookupHost.toLowerCase())) ||
                                    DomainRules.PROVIDER_DOMAINS.contains(DomainRules.normalize(lookupHost.toLowerCase())) ||
                                    DomainRules.TYPO_DOMAINS.contains(DomainRules.normalize(lookupHost.toLowerCase())) ||
                                    DomainRules.SUFFIX_DOMAINS.contains(DomainRules.normalize(lookupHost.toLowerCase()));
                        } else if (domainRules.strictMode) {
                            // Reached with no lookup result and strict mode on: the raw domain
                            // passes if any configured pattern matches it in full; with strict
                            // mode off it stays invalid.
                            RegexValidator domainPatterns = domainRules.patterns;
                            boolean matchesPattern = false;
                            if (portDomain != null) {
                                for (int index = 0; index < domainPatterns.patterns.length; index++) {
                                    if (domainPatterns.patterns[index].matcher(portDomain).matches()) {
                                        matchesPattern = true;
                                        break;
                                    }
                                }
                            }

                            isValid = matchesPattern;
                        }
                    }
                }
            }
        }
        // Absent means valid; callers show the message only when it is present.
        return isValid ? Optional.absent() : Optional.of(message);
    }
}
