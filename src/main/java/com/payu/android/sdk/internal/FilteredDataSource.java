/*
 * Holds payment methods built from tokens and shows them through an exclusion filter. setMethods
 * rebuilds the stored entries: it picks a selection with the PaymentMethodSelector, maps each
 * token through EntryMapper with the two status visitors, sorts with the comparator and notifies
 * observers. excludeMethods and clearExcluded change only the excluded set. getEntries and isEmpty
 * apply that set on every call, so the stored entries stay intact.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Predicate;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class FilteredDataSource extends ItemDataSource {
    private final AlwaysTrueStatusVisitor factory;
    private final Comparator<? super PaymentMethod> comparator;
    private final ActiveStatusVisitor flags;

    private PaymentMethodSelector selector;

    private Optional<PaymentToken> selection = Optional.absent();
    /**
     * Public and mutable: tokens added here hide matching entries until clearExcluded runs, and
     * set semantics make repeated tokens harmless.
     */
    public Set<PaymentToken> excludedMethods = CollectionsFactory.newSet();

    static final class EntryMapper implements Mapper<PaymentToken, PaymentMethod> {
        private final AlwaysTrueStatusVisitor activeResolver;
        private Optional<PaymentToken> selection;
        private final ActiveStatusVisitor favoriteResolver;
        private List<PaymentToken> newTokens;

        public EntryMapper(AlwaysTrueStatusVisitor activeResolver, Optional<PaymentToken> selection, ActiveStatusVisitor favoriteResolver, List<PaymentToken> newTokens) {
            this.activeResolver = activeResolver;
            this.selection = selection;
            this.favoriteResolver = favoriteResolver;
            this.newTokens = newTokens;
        }

        @Override
        public final PaymentMethod map(PaymentToken token) {
            // The selection flag is true only when a selection exists and equals this token.
            // New-ness is a contains check on newTokens, and the two remaining flags come from the
            // visitors.
            return new PaymentMethod(token,
                    selection.isPresent() && token.equals(selection.get()),
                    token.accept(activeResolver),
                    newTokens.contains(token),
                    token.accept(favoriteResolver));
        }
    }

    public FilteredDataSource(AlwaysTrueStatusVisitor factory, ActiveStatusVisitor flags,
                              Comparator<? super PaymentMethod> comparator, PaymentMethodSelector selector) {
        this.factory = factory;
        this.flags = flags;
        this.comparator = comparator;
        this.selector = selector;
    }

    public final void clearExcluded() {
        excludedMethods.clear();
        notifyDataChanged();
    }

    public final void excludeMethods(List<PaymentToken> tokens) {
        excludedMethods.addAll(tokens);
        // notifyDataChanged looks at the stored entries, not the filtered ones, so excluding every
        // method still sends a change notice rather than an invalidation.
        notifyDataChanged();
    }

    @Override
    public final List<PaymentMethod> getEntries() {

        return Streams.of(super.getEntries()).filter(new Predicate<PaymentMethod>() {
            @Override
            public final boolean apply(PaymentMethod entry) {
                return !excludedMethods.contains(entry.token);
            }
        }).toList();
    }

    @Override
    public final boolean isEmpty() {
        return getEntries().isEmpty();
    }

    public final void setMethods(List<PaymentToken> tokens, List<PaymentToken> newTokens) {
        // The old selection is dropped before the selector runs, so a previous pick never carries
        // over into the new list.
        selection = Optional.absent();
        clearEntries();
        Streams stream = Streams.of(tokens);
        if (!selection.isPresent()) {
            selection = selector.selectMethod(tokens);
        }

        List<PaymentMethod> list = stream.map(new EntryMapper(factory, selection, flags, newTokens)).sortedList(comparator);
        addEntries(list);
        notifyDataChanged();
    }
}
