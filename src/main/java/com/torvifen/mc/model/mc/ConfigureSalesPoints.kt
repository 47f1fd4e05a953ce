/*
 * Carries the chosen purchase sales point and the fidelity sales points to notify or not.
 */
package com.torvifen.mc.model.mc

class ConfigureSalesPoints(val buyFromSalesPointId: Long?, val notifyFromFidelitySalesPointIds: List<Long>, val notNotifyFromFidelitySalesPointIds: List<Long>)
