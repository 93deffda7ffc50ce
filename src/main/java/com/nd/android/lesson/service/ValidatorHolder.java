/*
 * Holds one Validator, whose check emits a Boolean for a package name, and returns that same
 * instance from getValidator.
 */
package com.nd.android.lesson.service;

import rx.Observable;

public class ValidatorHolder {

    Validator validator;

    public ValidatorHolder(Validator validator) {
        this.validator = validator;
    }

    public Validator getValidator() {
        return validator;
    }

    public interface Validator {
        Observable<Boolean> validate(String packageName);
    }

}
