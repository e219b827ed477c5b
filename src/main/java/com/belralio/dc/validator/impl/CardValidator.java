/*
 * Card check for the validator framework; isValid simply returns IdcardUtils.validateCard for the
 * input.
 */
package com.belralio.dc.validator.impl;

import com.belralio.dc.base.utils.IdcardUtils;
import com.belralio.dc.validator.AbstractValidator;

public class CardValidator extends AbstractValidator {

    @Override
    public boolean isValid(String input) {
        return IdcardUtils.validateCard(input);
    }

}
