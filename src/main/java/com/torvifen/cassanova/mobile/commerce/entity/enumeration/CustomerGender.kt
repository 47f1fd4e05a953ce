/*
 * Two constants, MALE and FEMALE, give a customer's gender; no other value exists.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class CustomerGender {
    MALE,
    FEMALE
}
