package com.torvifen.mc.model.mc

enum class PaymentType {
    CN_CREDIT, TSPAY, CASH_ON_DELIVERY, STRIPE
}
