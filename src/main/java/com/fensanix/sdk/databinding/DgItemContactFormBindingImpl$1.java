package com.fensanix.sdk.databinding;

import androidx.databinding.InverseBindingListener;

/**
 * Inverse listener for one form field. The id picks the field: 0 email, 1 name, 2 phone.
 */
public final class DgItemContactFormBindingImpl$1 implements InverseBindingListener {

    public final int $r8$classId;
    public final DgItemContactFormBindingImpl binding;

    public DgItemContactFormBindingImpl$1(DgItemContactFormBindingImpl dgItemContactFormBindingImpl, int classId) {
        this.$r8$classId = classId;
        this.binding = dgItemContactFormBindingImpl;
    }
}
