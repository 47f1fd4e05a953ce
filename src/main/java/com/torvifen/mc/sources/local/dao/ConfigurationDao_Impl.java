/*
 * Stores and reads a point of sale's configuration in three SQLite tables through Room: one
 * account row, the sales points with their delivery and order settings, and the payment types that
 * belong to each sales point. The constructor builds every insert, update and delete statement
 * once; the write methods run those statements inside a transaction on the shared `__db`. The read
 * methods map cursor rows back into `AccountDb`, `SalesPointDb`, `PaymentTypeDb` or
 * `SalesPointCompleteDb`. Nested settings objects are stored as flat column groups with a name
 * prefix, and a group is rebuilt only if at least one of its columns is non-NULL. Reads that
 * return complete sales points first collect the sales point ids, then call `fillPaymentTypes` to
 * load every payment type for them in batched `IN (...)` queries. The `Observable` readers re-run
 * their query whenever a table they watch changes.
 */
package com.torvifen.mc.sources.local.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvifen.mc.model.local.AccountDb;
import com.torvifen.mc.model.local.PaymentTypeDb;
import com.torvifen.mc.model.local.SalesPointCompleteDb;
import com.torvifen.mc.model.local.SalesPointDb;
import com.torvifen.mc.model.mc.LicenseType;
import com.torvifen.mc.model.mc.PaymentType;
import com.torvifen.mc.model.mc.SalesPointConfiguration;
import com.torvifen.mc.sources.local.converter.DbConverters;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the `ConfigurationDao` contract against one `RoomDatabase`. Every field is final and
 * set in the constructor, so one instance can serve any number of calls. The statement adapters
 * compile their SQL once and reuse it on later calls.
 */
public final class ConfigurationDao_Impl implements ConfigurationDao {
  /**
   * The database that every read, write and transaction here goes through. Transactions begun on
   * it from nested calls join the outer transaction, which the combined `clearAndInsert...`
   * methods rely on.
   */
  public final RoomDatabase __db;

  /**
   * One converter instance is used for both directions: enums and `BigDecimal` values become
   * strings when bound, and strings become values again when read. Writers and readers must use
   * the matching pair of conversions, or stored text will not read back as the same value.
   */
  public final DbConverters __dbConverters = new DbConverters();

  /**
   * Builds and binds the `INSERT OR REPLACE` into `account`; used only by
   * `insertOrReplaceAccount`.
   */
  public final EntityInsertionAdapter<AccountDb> __insertionAdapterOfAccountDb;

  /**
   * Insert adapter for `sales_points`. It binds all 32 columns, including the flattened delivery
   * and order settings.
   */
  public final EntityInsertionAdapter<SalesPointDb> __insertionAdapterOfSalesPointDb;

  /**
   * Insert adapter for `payment_types`. It binds 15 columns, including the two flattened payment
   * profile groups.
   */
  public final EntityInsertionAdapter<PaymentTypeDb> __insertionAdapterOfPaymentTypeDb;

  /**
   * Update adapter for `sales_points`. It has the same 32 bindings as the insert adapter, plus a
   * 33rd for the `WHERE` key.
   */
  public final EntityDeletionOrUpdateAdapter<SalesPointDb> __updateAdapterOfSalesPointDb;

  /**
   * Reusable `DELETE FROM account` statement. `clearAccount` acquires it and releases it on each
   * call.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearAccount;

  /**
   * Reusable `DELETE FROM sales_points` statement, used by `clearSalesPoints`.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearSalesPoints;

  /**
   * Runs no SQL itself; it only creates the adapters. Inside each adapter, the column list in
   * `createQuery` and the bind indexes in `bind` must stay in step. Adding a column means adding a
   * placeholder and renumbering every later bind.
   */
  public ConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps one `AccountDb` onto 11 placeholders. Bind index N fills the N-th column in the column
    // list below, so column 8 is `currency_id` and column 11 is `currency_number_of_decimals`.
    this.__insertionAdapterOfAccountDb = new EntityInsertionAdapter<AccountDb>(__db) {
      @Override
      public String createQuery() {
        // `INSERT OR REPLACE` deletes any existing row that clashes on a unique or primary key,
        // then inserts the new one. Saving an account again with the same key overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `account` (`fidelity_account_id`,`web_site_link`,`facebook_link`,`twitter_link`,`google_plus_link`,`email`,`phone_number`,`currency_id`,`currency_code`,`currency_name`,`currency_number_of_decimals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountDb value) {
        // The fidelity account id is a primitive `long`, so this column is always bound and never
        // NULL.
        stmt.bindLong(1, value.getFidelityAccountId());
        // `bindString` does not accept null, so each nullable string is checked first. A null
        // getter result binds SQL NULL. The same pattern repeats for the six text columns 2 to 7.
        if (value.getWebsiteLink() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWebsiteLink());
        }
        if (value.getFacebookLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFacebookLink());
        }
        if (value.getTwitterLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTwitterLink());
        }
        if (value.getGoogleplusLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGoogleplusLink());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhoneNumber());
        }
        // The embedded `Currency` spreads over columns 8 to 11. Its getter is read once into a
        // local, so the null check and the four binds all see the same object.
        final AccountDb.Currency _tmpCurrency = value.getCurrency();
        if (_tmpCurrency != null) {
          // The currency id and decimal count are primitives. Whenever a currency is present,
          // columns 8 and 11 are therefore non-NULL, and that guarantees `getAccountObservable`
          // rebuilds a `Currency` for the row instead of null.
          stmt.bindLong(8, _tmpCurrency.getId());
          if (_tmpCurrency.getCode() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpCurrency.getCode());
          }
          if (_tmpCurrency.getName() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpCurrency.getName());
          }
          stmt.bindLong(11, _tmpCurrency.getNumberOfDecimals());
        } else {
          // A missing currency writes NULL into all four currency columns. The reader treats "all
          // four NULL" as no currency, so a null `Currency` round-trips as null.
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Binds one `SalesPointDb` into 32 placeholders in three parts: scalar fields in columns 1 to
    // 14, `DeliverySettings` in 15 to 25 and `OrderSettings` in 26 to 32.
    this.__insertionAdapterOfSalesPointDb = new EntityInsertionAdapter<SalesPointDb>(__db) {
      @Override
      public String createQuery() {
        // The same `INSERT OR REPLACE` semantics as the account insert apply. A sales point that
        // clashes on its key replaces the stored row, including both settings groups.
        return "INSERT OR REPLACE INTO `sales_points` (`sales_point_id`,`fidelity_sales_point_id`,`license_type`,`name`,`latitude`,`longitude`,`address`,`country`,`phone_number`,`email`,`image_url`,`notified_from`,`buy_from`,`documents_limit_exceeded`,`delivery_settings_pick_up_enabled`,`delivery_settings_shipping_enabled`,`delivery_settings_shipping_max_distance`,`delivery_settings_shipping_average_time`,`delivery_settings_national_shipping_fee`,`delivery_settings_foreign_shipping_fee`,`delivery_settings_shipping_fee_department_id`,`delivery_settings_other_enabled`,`delivery_settings_other_info`,`delivery_settings_other_name`,`delivery_settings_free_shipping_threshold`,`order_settings_order_time_required`,`order_settings_minimum_amount_allowed`,`order_settings_cancellation_time_threshold`,`order_settings_default_document_numbering_id`,`order_settings_default_sales_mode_id`,`order_settings_minimum_order_processing_time`,`order_settings_working_time_slot_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SalesPointDb value) {
        // Both ids are primitive longs, so columns 1 and 2 are always set.
        stmt.bindLong(1, value.getSalesPointId());
        stmt.bindLong(2, value.getFidelitySalesPointId());
        // The license enum is stored as text produced by the converter. A null converter result
        // binds NULL, and `stringToLicenceType` reverses the mapping on read.
        final String _tmp = __dbConverters.licenseTypeToString(value.getLicenseType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // Latitude and longitude are `BigDecimal` values. They are stored as text through the
        // converter rather than as SQLite numbers, and a null coordinate becomes NULL.
        final String _tmp_1 = __dbConverters.nullableBigDecimalToNullableString(value.getLatitude());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __dbConverters.nullableBigDecimalToNullableString(value.getLongitude());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountry());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhoneNumber());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageUrl());
        }
        // Booleans are stored as integers 1 or 0. Readers treat any non-zero value as true.
        final int _tmp_3 = value.getNotifiedFrom() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.getBuyFrom() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getDocumentsLimitExceeded() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        // The delivery settings group fills columns 15 to 25. Its getter is read once into a
        // local, so every bind below uses the same object.
        final SalesPointDb.DeliverySettings _tmpDeliverySettings = value.getDeliverySettings();
        if (_tmpDeliverySettings != null) {
          // The pick-up, shipping and "other" flags are primitive booleans. Whenever settings
          // exist, columns 15, 16 and 22 are never NULL, so readers always rebuild the group on
          // read.
          final int _tmp_6 = _tmpDeliverySettings.getPickUpEnabled() ? 1 : 0;
          stmt.bindLong(15, _tmp_6);
          final int _tmp_7 = _tmpDeliverySettings.getShippingEnabled() ? 1 : 0;
          stmt.bindLong(16, _tmp_7);
          // The max distance is a nullable `Integer`. `bindLong` unboxes it, and unboxing null
          // would throw a `NullPointerException`, so the null check has to come first.
          if (_tmpDeliverySettings.getShippingMaxDistance() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmpDeliverySettings.getShippingMaxDistance());
          }
          if (_tmpDeliverySettings.getShippingAverageTime() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmpDeliverySettings.getShippingAverageTime());
          }
          // Shipping fees and the free-shipping threshold are `BigDecimal`s converted to text. As
          // elsewhere, a null converter result binds NULL.
          final String _tmp_8 = __dbConverters.nullableBigDecimalToNullableString(_tmpDeliverySettings.getNationalShippingFee());
          if (_tmp_8 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_8);
          }
          final String _tmp_9 = __dbConverters.nullableBigDecimalToNullableString(_tmpDeliverySettings.getForeignShippingFee());
          if (_tmp_9 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmp_9);
          }
          // The department id is text and is bound as a string, not as a number.
          if (_tmpDeliverySettings.getShippingFeeDepartmentId() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpDeliverySettings.getShippingFeeDepartmentId());
          }
          final int _tmp_10 = _tmpDeliverySettings.getOtherEnabled() ? 1 : 0;
          stmt.bindLong(22, _tmp_10);
          if (_tmpDeliverySettings.getOtherInfo() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpDeliverySettings.getOtherInfo());
          }
          if (_tmpDeliverySettings.getOtherName() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpDeliverySettings.getOtherName());
          }
          final String _tmp_11 = __dbConverters.nullableBigDecimalToNullableString(_tmpDeliverySettings.getFreeShippingThreshold());
          if (_tmp_11 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmp_11);
          }
        } else {
          // No delivery settings: all 11 columns are set to NULL. Readers see every column in the
          // group as NULL and return a null `DeliverySettings`.
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        // The order settings group fills columns 26 to 32. Only the order-time flag is primitive,
        // so column 26 is always set when the group exists.
        final SalesPointDb.OrderSettings _tmpOrderSettings = value.getOrderSettings();
        if (_tmpOrderSettings != null) {
          final int _tmp_12 = _tmpOrderSettings.getOrderTimeRequired() ? 1 : 0;
          stmt.bindLong(26, _tmp_12);
          // The minimum amount is a `BigDecimal` stored as text. `getMinimumAmountObservable`
          // reads this same column back through the reverse converter.
          final String _tmp_13 = __dbConverters.nullableBigDecimalToNullableString(_tmpOrderSettings.getMinimumAmountAllowed());
          if (_tmp_13 == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmp_13);
          }
          // The cancellation threshold, processing time and slot size are nullable `Integer`s.
          // Each is null-checked before the unboxing `bindLong`.
          if (_tmpOrderSettings.getCancellationTimeThreshold() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindLong(28, _tmpOrderSettings.getCancellationTimeThreshold());
          }
          if (_tmpOrderSettings.getDefaultDocumentNumberingId() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpOrderSettings.getDefaultDocumentNumberingId());
          }
          if (_tmpOrderSettings.getDefaultSalesModeId() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpOrderSettings.getDefaultSalesModeId());
          }
          if (_tmpOrderSettings.getMinimumOrderProcessingTime() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindLong(31, _tmpOrderSettings.getMinimumOrderProcessingTime());
          }
          if (_tmpOrderSettings.getWorkingTimeSlotSize() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindLong(32, _tmpOrderSettings.getWorkingTimeSlotSize());
          }
        } else {
          // No order settings: columns 26 to 32 are all set to NULL, so the group reads back as
          // null.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
      }
    };
    // Binds one `PaymentTypeDb` into 15 placeholders: its own fields in columns 1 to 3, the
    // `TSPayProfileDb` group in 4 to 10 and the `StripeProfileDb` group in 11 to 15.
    this.__insertionAdapterOfPaymentTypeDb = new EntityInsertionAdapter<PaymentTypeDb>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict rule as the other inserts. Columns use the `ts_pay_profile_`
        // and `stripe_profile_` prefixes for the two embedded profiles.
        return "INSERT OR REPLACE INTO `payment_types` (`id`,`sales_point_id`,`payment_type`,`ts_pay_profile_id`,`ts_pay_profile_email`,`ts_pay_profile_description`,`ts_pay_profile_api_key`,`ts_pay_profile_country_code`,`ts_pay_profile_id_account`,`ts_pay_profile_id_sales_point`,`stripe_profile_id`,`stripe_profile_description`,`stripe_profile_publishable_key`,`stripe_profile_id_account`,`stripe_profile_id_sales_point`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentTypeDb value) {
        // The row id is a nullable `Long`. A null id binds NULL, which leaves the stored value to
        // the table definition.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The owning sales point id is a primitive `long`. `fillPaymentTypes` and the join queries
        // use it to attach payment types to sales points.
        stmt.bindLong(2, value.getSalesPointId());
        // The payment type enum is stored as the converter's string. The lookup methods bind their
        // parameter through the same `paymentTypeToString`, so stored values and query values
        // match.
        final String _tmp = __dbConverters.paymentTypeToString(value.getPaymentType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // First profile group. Its id, account id and sales point id are primitive, so columns 4,
        // 9 and 10 are non-NULL whenever the profile exists.
        final PaymentTypeDb.TSPayProfileDb _tmpTsPayProfile = value.getTsPayProfile();
        if (_tmpTsPayProfile != null) {
          stmt.bindLong(4, _tmpTsPayProfile.getId());
          if (_tmpTsPayProfile.getEmail() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTsPayProfile.getEmail());
          }
          if (_tmpTsPayProfile.getDescription() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpTsPayProfile.getDescription());
          }
          if (_tmpTsPayProfile.getApiKey() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTsPayProfile.getApiKey());
          }
          if (_tmpTsPayProfile.getCountryCode() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTsPayProfile.getCountryCode());
          }
          stmt.bindLong(9, _tmpTsPayProfile.getIdAccount());
          stmt.bindLong(10, _tmpTsPayProfile.getIdSalesPoint());
        } else {
          // No first profile: all seven of its columns are NULL, and readers map that back to a
          // null profile.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
        // Second profile group in columns 11 to 15. Its primitive id, account id and sales point
        // id make columns 11, 14 and 15 non-NULL whenever it exists.
        final PaymentTypeDb.StripeProfileDb _tmpStripeProfile = value.getStripeProfile();
        if (_tmpStripeProfile != null) {
          stmt.bindLong(11, _tmpStripeProfile.getId());
          if (_tmpStripeProfile.getDescription() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpStripeProfile.getDescription());
          }
          if (_tmpStripeProfile.getPublishableKey() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpStripeProfile.getPublishableKey());
          }
          stmt.bindLong(14, _tmpStripeProfile.getIdAccount());
          stmt.bindLong(15, _tmpStripeProfile.getIdSalesPoint());
        } else {
          // No second profile: its five columns are NULL, so it reads back as null.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Rewrites every column of an existing `sales_points` row from a `SalesPointDb`. The row is
    // selected by `sales_point_id`.
    this.__updateAdapterOfSalesPointDb = new EntityDeletionOrUpdateAdapter<SalesPointDb>(__db) {
      @Override
      public String createQuery() {
        // `UPDATE OR ABORT` stops the statement and throws on a constraint conflict. The caller's
        // transaction then ends without success and rolls back. `sales_point_id` is both set and
        // matched, so it is rewritten to its own value.
        return "UPDATE OR ABORT `sales_points` SET `sales_point_id` = ?,`fidelity_sales_point_id` = ?,`license_type` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`address` = ?,`country` = ?,`phone_number` = ?,`email` = ?,`image_url` = ?,`notified_from` = ?,`buy_from` = ?,`documents_limit_exceeded` = ?,`delivery_settings_pick_up_enabled` = ?,`delivery_settings_shipping_enabled` = ?,`delivery_settings_shipping_max_distance` = ?,`delivery_settings_shipping_average_time` = ?,`delivery_settings_national_shipping_fee` = ?,`delivery_settings_foreign_shipping_fee` = ?,`delivery_settings_shipping_fee_department_id` = ?,`delivery_settings_other_enabled` = ?,`delivery_settings_other_info` = ?,`delivery_settings_other_name` = ?,`delivery_settings_free_shipping_threshold` = ?,`order_settings_order_time_required` = ?,`order_settings_minimum_amount_allowed` = ?,`order_settings_cancellation_time_threshold` = ?,`order_settings_default_document_numbering_id` = ?,`order_settings_default_sales_mode_id` = ?,`order_settings_minimum_order_processing_time` = ?,`order_settings_working_time_slot_size` = ? WHERE `sales_point_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SalesPointDb value) {
        // Bindings 1 to 32 copy the insert adapter's `bind` exactly. A column change must be made
        // in both adapters, in the same order.
        stmt.bindLong(1, value.getSalesPointId());
        stmt.bindLong(2, value.getFidelitySalesPointId());
        final String _tmp = __dbConverters.licenseTypeToString(value.getLicenseType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final String _tmp_1 = __dbConverters.nullableBigDecimalToNullableString(value.getLatitude());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __dbConverters.nullableBigDecimalToNullableString(value.getLongitude());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountry());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhoneNumber());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageUrl());
        }
        final int _tmp_3 = value.getNotifiedFrom() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.getBuyFrom() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getDocumentsLimitExceeded() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final SalesPointDb.DeliverySettings _tmpDeliverySettings = value.getDeliverySettings();
        if (_tmpDeliverySettings != null) {
          final int _tmp_6 = _tmpDeliverySettings.getPickUpEnabled() ? 1 : 0;
          stmt.bindLong(15, _tmp_6);
          final int _tmp_7 = _tmpDeliverySettings.getShippingEnabled() ? 1 : 0;
          stmt.bindLong(16, _tmp_7);
          if (_tmpDeliverySettings.getShippingMaxDistance() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmpDeliverySettings.getShippingMaxDistance());
          }
          if (_tmpDeliverySettings.getShippingAverageTime() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmpDeliverySettings.getShippingAverageTime());
          }
          final String _tmp_8 = __dbConverters.nullableBigDecimalToNullableString(_tmpDeliverySettings.getNationalShippingFee());
          if (_tmp_8 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_8);
          }
          final String _tmp_9 = __dbConverters.nullableBigDecimalToNullableString(_tmpDeliverySettings.getForeignShippingFee());
          if (_tmp_9 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmp_9);
          }
          if (_tmpDeliverySettings.getShippingFeeDepartmentId() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpDeliverySettings.getShippingFeeDepartmentId());
          }
          final int _tmp_10 = _tmpDeliverySettings.getOtherEnabled() ? 1 : 0;
          stmt.bindLong(22, _tmp_10);
          if (_tmpDeliverySettings.getOtherInfo() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpDeliverySettings.getOtherInfo());
          }
          if (_tmpDeliverySettings.getOtherName() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpDeliverySettings.getOtherName());
          }
          final String _tmp_11 = __dbConverters.nullableBigDecimalToNullableString(_tmpDeliverySettings.getFreeShippingThreshold());
          if (_tmp_11 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmp_11);
          }
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        final SalesPointDb.OrderSettings _tmpOrderSettings = value.getOrderSettings();
        if (_tmpOrderSettings != null) {
          final int _tmp_12 = _tmpOrderSettings.getOrderTimeRequired() ? 1 : 0;
          stmt.bindLong(26, _tmp_12);
          final String _tmp_13 = __dbConverters.nullableBigDecimalToNullableString(_tmpOrderSettings.getMinimumAmountAllowed());
          if (_tmp_13 == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmp_13);
          }
          if (_tmpOrderSettings.getCancellationTimeThreshold() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindLong(28, _tmpOrderSettings.getCancellationTimeThreshold());
          }
          if (_tmpOrderSettings.getDefaultDocumentNumberingId() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpOrderSettings.getDefaultDocumentNumberingId());
          }
          if (_tmpOrderSettings.getDefaultSalesModeId() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpOrderSettings.getDefaultSalesModeId());
          }
          if (_tmpOrderSettings.getMinimumOrderProcessingTime() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindLong(31, _tmpOrderSettings.getMinimumOrderProcessingTime());
          }
          if (_tmpOrderSettings.getWorkingTimeSlotSize() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindLong(32, _tmpOrderSettings.getWorkingTimeSlotSize());
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // Parameter 33 fills the `WHERE` clause. For a sales point with id 7, this updates the row
        // whose `sales_point_id` is 7; if no such row exists, nothing changes and nothing is
        // thrown.
        stmt.bindLong(33, value.getSalesPointId());
      }
    };
    // Delete-all statement for the account table. It has no parameters, so it can be reused as is.
    this.__preparedStmtOfClearAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account";
        return _query;
      }
    };
    // Delete-all statement for sales points. The SQL names only `sales_points`.
    this.__preparedStmtOfClearSalesPoints = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sales_points";
        return _query;
      }
    };
  }

  /**
   * Writes one account in its own transaction, so the row is either written in full or not at all.
   */
  @Override
  public void insertOrReplaceAccount(final AccountDb accountDb) {
    // Room's check that this blocking call is not made from inside a suspending transaction. It
    // throws before any SQL runs.
    __db.assertNotSuspendingTransaction();
    // The `begin` / `setTransactionSuccessful` / `endTransaction` pattern: if the insert throws,
    // success is never marked, and `endTransaction` in the `finally` rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountDb.insert(accountDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction. Either every row is replaced or inserted, or a
   * failure rolls all of them back. An empty list commits nothing.
   */
  @Override
  public void insertOrReplacePaymentTypes(final List<PaymentTypeDb> paymentTypeDbs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds each element into the same compiled statement and runs it once per
      // element.
      __insertionAdapterOfPaymentTypeDb.insert(paymentTypeDbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces all given sales points atomically, one statement run per element, inside a
   * single transaction.
   */
  @Override
  public void insertOrReplaceSalesPoints(final List<SalesPointDb> salesPointDbList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSalesPointDb.insert(salesPointDbList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each listed sales point by its id in one transaction. If one update aborts, the
   * updates already done in this call are rolled back too.
   */
  @Override
  public void updateSalesPoints(final List<SalesPointDb> salesPointDbList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` binds and runs the update once per element and returns the total number
      // of rows changed. That count is ignored here.
      __updateAdapterOfSalesPointDb.handleMultiple(salesPointDbList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every account row in a transaction, reusing the shared statement.
   */
  @Override
  public void clearAccount() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released after the transaction
    // ends in the `finally` block. That way it goes back for reuse whether or not the delete
    // succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAccount.acquire();
    __db.beginTransaction();
    try {
      // The number of rows deleted is returned but ignored. Clearing an empty table succeeds
      // quietly.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releases after `endTransaction`, so the statement is never handed to another caller while
      // this transaction is still open.
      __preparedStmtOfClearAccount.release(_stmt);
    }
  }

  /**
   * Deletes every row of `sales_points` in one transaction. It uses the same acquire-before,
   * release-after order as `clearAccount`.
   */
  @Override
  public void clearSalesPoints() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSalesPoints.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSalesPoints.release(_stmt);
    }
  }

  // Fills the lists in the map (keyed by sales point id) with their payment types, splitting large maps into chunks below the bind parameter limit.
  public final void fillPaymentTypes(LongSparseArray<ArrayList<PaymentTypeDb>> _map) {
    // An empty map would produce `IN ()`, so it returns before building any SQL. The relation
    // readers call this even when their query found no rows.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits the number of bind parameters per statement, and each key takes one. A larger
    // map is split into chunks of at most `MAX_BIND_PARAMETER_CNT` (999) keys, and each chunk is
    // filled recursively. For example, 2,500 keys run as chunks of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PaymentTypeDb>> _tmpInnerMap = new LongSparseArray<ArrayList<PaymentTypeDb>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the same `ArrayList` objects as the caller's map. Rows the recursive
        // call adds to those lists therefore show up in the caller's lists without any copying
        // back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk is full, it is queried and then replaced by a fresh map. `_tmpIndex` counts
        // the entries in the current chunk, while `_mapIndex` walks the whole input.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fillPaymentTypes(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PaymentTypeDb>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fills the last, partly filled chunk. It is skipped when the key count is an exact multiple
      // of the chunk size, because the loop has already flushed everything.
      if(_tmpIndex > 0) {
        fillPaymentTypes(_tmpInnerMap);
      }
      // Returns so the oversized map is never queried directly.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`sales_point_id`,`payment_type`,`ts_pay_profile_id`,`ts_pay_profile_email`,`ts_pay_profile_description`,`ts_pay_profile_api_key`,`ts_pay_profile_country_code`,`ts_pay_profile_id_account`,`ts_pay_profile_id_sales_point`,`stripe_profile_id`,`stripe_profile_description`,`stripe_profile_publishable_key`,`stripe_profile_id_account`,`stripe_profile_id_sales_point` FROM `payment_types` WHERE `sales_point_id` IN (");
    final int _inputSize = _map.size();
    // Appends one `?` per key separated by commas. With three keys the SQL ends in `IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key and no other parameters. The count must match the placeholders or
    // acquiring and binding would not line up.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's order with 1-based indexes, so key i goes to parameter i+1.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Runs the query without asking `DBUtil` to copy the cursor, because the rows are read in a
    // single forward pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // `getColumnIndex` returns -1 for a column missing from the result. Without the key column
      // no row can be matched to a list, so the method returns with the lists untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sales_point_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each column index may be -1. The reads below then fall back to 0 for numbers and null for
      // objects instead of throwing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfSalesPointId = CursorUtil.getColumnIndex(_cursor, "sales_point_id");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndex(_cursor, "payment_type");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "ts_pay_profile_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "ts_pay_profile_email");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "ts_pay_profile_description");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndex(_cursor, "ts_pay_profile_api_key");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "ts_pay_profile_country_code");
      final int _cursorIndexOfIdAccount = CursorUtil.getColumnIndex(_cursor, "ts_pay_profile_id_account");
      final int _cursorIndexOfIdSalesPoint = CursorUtil.getColumnIndex(_cursor, "ts_pay_profile_id_sales_point");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndex(_cursor, "stripe_profile_id");
      final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndex(_cursor, "stripe_profile_description");
      final int _cursorIndexOfPublishableKey = CursorUtil.getColumnIndex(_cursor, "stripe_profile_publishable_key");
      final int _cursorIndexOfIdAccount_1 = CursorUtil.getColumnIndex(_cursor, "stripe_profile_id_account");
      final int _cursorIndexOfIdSalesPoint_1 = CursorUtil.getColumnIndex(_cursor, "stripe_profile_id_sales_point");
      while (_cursor.moveToNext()) {
        // A row whose `sales_point_id` is NULL cannot belong to any list, so it is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows for ids not in the map are ignored. Lists for ids with no payment types stay
          // empty but are kept.
          final ArrayList<PaymentTypeDb> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Long _tmpId;
            // The nullable id stays null when the column is absent or NULL. Otherwise it is boxed
            // from `getLong`.
            if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpSalesPointId;
            // The primitive sales point id defaults to 0 only when the column is missing from the
            // result.
            if (_cursorIndexOfSalesPointId == -1) {
              _tmpSalesPointId = 0;
            } else {
              _tmpSalesPointId = _cursor.getLong(_cursorIndexOfSalesPointId);
            }
            final PaymentType _tmpPaymentType;
            // The stored string goes through `stringToPaymentType`, which reverses the writer's
            // `paymentTypeToString`.
            if (_cursorIndexOfPaymentType == -1) {
              _tmpPaymentType = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfPaymentType);
              _tmpPaymentType = __dbConverters.stringToPaymentType(_tmp);
            }
            final PaymentTypeDb.TSPayProfileDb _tmpTsPayProfile;
            // The first profile is built unless all seven of its columns are absent or NULL. Since
            // the writer always sets the primitive columns for a present profile, a stored profile
            // reads back non-null.
            if (!((_cursorIndexOfId_1 == -1 || _cursor.isNull(_cursorIndexOfId_1)) && (_cursorIndexOfEmail == -1 || _cursor.isNull(_cursorIndexOfEmail)) && (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription)) && (_cursorIndexOfApiKey == -1 || _cursor.isNull(_cursorIndexOfApiKey)) && (_cursorIndexOfCountryCode == -1 || _cursor.isNull(_cursorIndexOfCountryCode)) && (_cursorIndexOfIdAccount == -1 || _cursor.isNull(_cursorIndexOfIdAccount)) && (_cursorIndexOfIdSalesPoint == -1 || _cursor.isNull(_cursorIndexOfIdSalesPoint)))) {
              final long _tmpId_1;
              // The profile's fields use the same defaults as above: 0 for absent numeric columns,
              // null for absent text.
              if (_cursorIndexOfId_1 == -1) {
                _tmpId_1 = 0;
              } else {
                _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
              }
              final String _tmpEmail;
              if (_cursorIndexOfEmail == -1) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpDescription;
              if (_cursorIndexOfDescription == -1) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpApiKey;
              if (_cursorIndexOfApiKey == -1) {
                _tmpApiKey = null;
              } else {
                _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
              }
              final String _tmpCountryCode;
              if (_cursorIndexOfCountryCode == -1) {
                _tmpCountryCode = null;
              } else {
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
              }
              final long _tmpIdAccount;
              if (_cursorIndexOfIdAccount == -1) {
                _tmpIdAccount = 0;
              } else {
                _tmpIdAccount = _cursor.getLong(_cursorIndexOfIdAccount);
              }
              final long _tmpIdSalesPoint;
              if (_cursorIndexOfIdSalesPoint == -1) {
                _tmpIdSalesPoint = 0;
              } else {
                _tmpIdSalesPoint = _cursor.getLong(_cursorIndexOfIdSalesPoint);
              }
              // The constructor arguments are positional and follow the profile's column order:
              // id, email, description, key, country code, account id, sales point id.
              _tmpTsPayProfile = new PaymentTypeDb.TSPayProfileDb(_tmpId_1,_tmpEmail,_tmpDescription,_tmpApiKey,_tmpCountryCode,_tmpIdAccount,_tmpIdSalesPoint);
            }  else  {
              _tmpTsPayProfile = null;
            }
            final PaymentTypeDb.StripeProfileDb _tmpStripeProfile;
            // The second profile follows the same rule over its five columns: it is null only if
            // every one of them is absent or NULL.
            if (!((_cursorIndexOfId_2 == -1 || _cursor.isNull(_cursorIndexOfId_2)) && (_cursorIndexOfDescription_1 == -1 || _cursor.isNull(_cursorIndexOfDescription_1)) && (_cursorIndexOfPublishableKey == -1 || _cursor.isNull(_cursorIndexOfPublishableKey)) && (_cursorIndexOfIdAccount_1 == -1 || _cursor.isNull(_cursorIndexOfIdAccount_1)) && (_cursorIndexOfIdSalesPoint_1 == -1 || _cursor.isNull(_cursorIndexOfIdSalesPoint_1)))) {
              final long _tmpId_2;
              if (_cursorIndexOfId_2 == -1) {
                _tmpId_2 = 0;
              } else {
                _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2);
              }
              final String _tmpDescription_1;
              if (_cursorIndexOfDescription_1 == -1) {
                _tmpDescription_1 = null;
              } else {
                _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1);
              }
              final String _tmpPublishableKey;
              if (_cursorIndexOfPublishableKey == -1) {
                _tmpPublishableKey = null;
              } else {
                _tmpPublishableKey = _cursor.getString(_cursorIndexOfPublishableKey);
              }
              final long _tmpIdAccount_1;
              if (_cursorIndexOfIdAccount_1 == -1) {
                _tmpIdAccount_1 = 0;
              } else {
                _tmpIdAccount_1 = _cursor.getLong(_cursorIndexOfIdAccount_1);
              }
              final long _tmpIdSalesPoint_1;
              if (_cursorIndexOfIdSalesPoint_1 == -1) {
                _tmpIdSalesPoint_1 = 0;
              } else {
                _tmpIdSalesPoint_1 = _cursor.getLong(_cursorIndexOfIdSalesPoint_1);
              }
              _tmpStripeProfile = new PaymentTypeDb.StripeProfileDb(_tmpId_2,_tmpDescription_1,_tmpPublishableKey,_tmpIdAccount_1,_tmpIdSalesPoint_1);
            }  else  {
              _tmpStripeProfile = null;
            }
            // Each matching row is appended to its sales point's list. The SQL has no `ORDER BY`,
            // so the order within a list is whatever order SQLite returns.
            _tmpRelation.add(new PaymentTypeDb(_tmpId,_tmpSalesPointId,_tmpPaymentType,_tmpTsPayProfile,_tmpStripeProfile));
          }
        }
      }
    } finally {
      // The cursor is closed even if mapping throws, so an error partway through does not leave it
      // open.
      _cursor.close();
    }
  }

  /**
   * Emits the full list of account rows, and emits it again each time Room reports a change to the
   * `account` table.
   */
  @Override
  public Observable<List<AccountDb>> getAccountObservable() {
    final String _sql = "SELECT * FROM account";
    // The statement is acquired once and reused on every re-run of the query. The `finalize` below
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `false` means the query is not run inside a transaction. The table array is what Room
    // watches to decide when to re-query.
    return RxRoom.createObservable(__db, false, new String[]{"account"}, new Callable<List<AccountDb>>() {
      @Override
      public List<AccountDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The `OrThrow` lookups make a missing column fail loudly with an exception, instead of
          // defaulting as `fillPaymentTypes` does.
          final int _cursorIndexOfFidelityAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "fidelity_account_id");
          final int _cursorIndexOfWebsiteLink = CursorUtil.getColumnIndexOrThrow(_cursor, "web_site_link");
          final int _cursorIndexOfFacebookLink = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_link");
          final int _cursorIndexOfTwitterLink = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter_link");
          final int _cursorIndexOfGoogleplusLink = CursorUtil.getColumnIndexOrThrow(_cursor, "google_plus_link");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_name");
          final int _cursorIndexOfNumberOfDecimals = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_number_of_decimals");
          // Presizes the list to the row count. With no rows the result is an empty list, not
          // null, so something is still emitted.
          final List<AccountDb> _result = new ArrayList<AccountDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccountDb _item;
            final long _tmpFidelityAccountId;
            _tmpFidelityAccountId = _cursor.getLong(_cursorIndexOfFidelityAccountId);
            final String _tmpWebsiteLink;
            _tmpWebsiteLink = _cursor.getString(_cursorIndexOfWebsiteLink);
            final String _tmpFacebookLink;
            _tmpFacebookLink = _cursor.getString(_cursorIndexOfFacebookLink);
            final String _tmpTwitterLink;
            _tmpTwitterLink = _cursor.getString(_cursorIndexOfTwitterLink);
            final String _tmpGoogleplusLink;
            _tmpGoogleplusLink = _cursor.getString(_cursorIndexOfGoogleplusLink);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final AccountDb.Currency _tmpCurrency;
            // The currency is null only when all four currency columns are NULL. With the writer's
            // primitive id and decimal count, a stored currency reads back non-null.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNumberOfDecimals))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpCode;
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final int _tmpNumberOfDecimals;
              // The number of decimals is read as an `int`, matching the `Currency` constructor,
              // even though the writer bound it with `bindLong`.
              _tmpNumberOfDecimals = _cursor.getInt(_cursorIndexOfNumberOfDecimals);
              _tmpCurrency = new AccountDb.Currency(_tmpId,_tmpCode,_tmpName,_tmpNumberOfDecimals);
            }  else  {
              _tmpCurrency = null;
            }
            // The positional arguments follow the account's column order, with the rebuilt
            // currency last.
            _item = new AccountDb(_tmpFidelityAccountId,_tmpWebsiteLink,_tmpFacebookLink,_tmpTwitterLink,_tmpGoogleplusLink,_tmpEmail,_tmpPhoneNumber,_tmpCurrency);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage collected, because the
      // observable may re-run the same statement for as long as it exists.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every sales point, without payment types, and re-emits after each change to
   * `sales_points`.
   */
  @Override
  public Observable<List<SalesPointDb>> getSalesPointsObservable() {
    final String _sql = "SELECT * FROM sales_points";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only `sales_points`. Changes to `payment_types` do not trigger a new emission, since
    // none of that data is read here.
    return RxRoom.createObservable(__db, false, new String[]{"sales_points"}, new Callable<List<SalesPointDb>>() {
      @Override
      public List<SalesPointDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up every one of the 32 columns by name up front, so the row loop reads by index
          // only.
          final int _cursorIndexOfSalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_point_id");
          final int _cursorIndexOfFidelitySalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "fidelity_sales_point_id");
          final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "license_type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfNotifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "notified_from");
          final int _cursorIndexOfBuyFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_from");
          final int _cursorIndexOfDocumentsLimitExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_limit_exceeded");
          final int _cursorIndexOfPickUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_pick_up_enabled");
          final int _cursorIndexOfShippingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_enabled");
          final int _cursorIndexOfShippingMaxDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_max_distance");
          final int _cursorIndexOfShippingAverageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_average_time");
          final int _cursorIndexOfNationalShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_national_shipping_fee");
          final int _cursorIndexOfForeignShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_foreign_shipping_fee");
          final int _cursorIndexOfShippingFeeDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_fee_department_id");
          final int _cursorIndexOfOtherEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_enabled");
          final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_info");
          final int _cursorIndexOfOtherName = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_name");
          final int _cursorIndexOfFreeShippingThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_free_shipping_threshold");
          final int _cursorIndexOfOrderTimeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_order_time_required");
          final int _cursorIndexOfMinimumAmountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_amount_allowed");
          final int _cursorIndexOfCancellationTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_cancellation_time_threshold");
          final int _cursorIndexOfDefaultDocumentNumberingId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_document_numbering_id");
          final int _cursorIndexOfDefaultSalesModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_sales_mode_id");
          final int _cursorIndexOfMinimumOrderProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_order_processing_time");
          final int _cursorIndexOfWorkingTimeSlotSize = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_working_time_slot_size");
          final List<SalesPointDb> _result = new ArrayList<SalesPointDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SalesPointDb _item;
            final long _tmpSalesPointId;
            _tmpSalesPointId = _cursor.getLong(_cursorIndexOfSalesPointId);
            final long _tmpFidelitySalesPointId;
            _tmpFidelitySalesPointId = _cursor.getLong(_cursorIndexOfFidelitySalesPointId);
            final LicenseType _tmpLicenseType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLicenseType);
            // The license text is turned back into an enum by `stringToLicenceType`, the reverse
            // of the writer's `licenseTypeToString`.
            _tmpLicenseType = __dbConverters.stringToLicenceType(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final BigDecimal _tmpLatitude;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLatitude);
            // The stored coordinate text becomes a `BigDecimal` again. A NULL column is passed
            // through as a null string.
            _tmpLatitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_1);
            final BigDecimal _tmpLongitude;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLongitude);
            _tmpLongitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_2);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final boolean _tmpNotifiedFrom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotifiedFrom);
            // Any non-zero stored integer counts as true. The writer only stores 1 or 0, but a
            // stored 2 would also read as true.
            _tmpNotifiedFrom = _tmp_3 != 0;
            final boolean _tmpBuyFrom;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBuyFrom);
            _tmpBuyFrom = _tmp_4 != 0;
            final boolean _tmpDocumentsLimitExceeded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDocumentsLimitExceeded);
            _tmpDocumentsLimitExceeded = _tmp_5 != 0;
            final SalesPointDb.DeliverySettings _tmpDeliverySettings;
            // Delivery settings are rebuilt only if at least one of their 11 columns is non-NULL.
            // A row written with null settings has all 11 set to NULL and so yields null.
            if (!(_cursor.isNull(_cursorIndexOfPickUpEnabled) && _cursor.isNull(_cursorIndexOfShippingEnabled) && _cursor.isNull(_cursorIndexOfShippingMaxDistance) && _cursor.isNull(_cursorIndexOfShippingAverageTime) && _cursor.isNull(_cursorIndexOfNationalShippingFee) && _cursor.isNull(_cursorIndexOfForeignShippingFee) && _cursor.isNull(_cursorIndexOfShippingFeeDepartmentId) && _cursor.isNull(_cursorIndexOfOtherEnabled) && _cursor.isNull(_cursorIndexOfOtherInfo) && _cursor.isNull(_cursorIndexOfOtherName) && _cursor.isNull(_cursorIndexOfFreeShippingThreshold))) {
              final boolean _tmpPickUpEnabled;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfPickUpEnabled);
              _tmpPickUpEnabled = _tmp_6 != 0;
              final boolean _tmpShippingEnabled;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfShippingEnabled);
              _tmpShippingEnabled = _tmp_7 != 0;
              final Integer _tmpShippingMaxDistance;
              // Nullable integers are checked with `isNull` first, so a NULL stays null instead of
              // becoming 0.
              if (_cursor.isNull(_cursorIndexOfShippingMaxDistance)) {
                _tmpShippingMaxDistance = null;
              } else {
                _tmpShippingMaxDistance = _cursor.getInt(_cursorIndexOfShippingMaxDistance);
              }
              final Integer _tmpShippingAverageTime;
              if (_cursor.isNull(_cursorIndexOfShippingAverageTime)) {
                _tmpShippingAverageTime = null;
              } else {
                _tmpShippingAverageTime = _cursor.getInt(_cursorIndexOfShippingAverageTime);
              }
              final BigDecimal _tmpNationalShippingFee;
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfNationalShippingFee);
              _tmpNationalShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_8);
              final BigDecimal _tmpForeignShippingFee;
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfForeignShippingFee);
              _tmpForeignShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_9);
              final String _tmpShippingFeeDepartmentId;
              // The shipping fee department id is read as text, matching how it was bound.
              _tmpShippingFeeDepartmentId = _cursor.getString(_cursorIndexOfShippingFeeDepartmentId);
              final boolean _tmpOtherEnabled;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfOtherEnabled);
              _tmpOtherEnabled = _tmp_10 != 0;
              final String _tmpOtherInfo;
              _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
              final String _tmpOtherName;
              _tmpOtherName = _cursor.getString(_cursorIndexOfOtherName);
              final BigDecimal _tmpFreeShippingThreshold;
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfFreeShippingThreshold);
              _tmpFreeShippingThreshold = __dbConverters.nullableStringToNullableBigDecimal(_tmp_11);
              _tmpDeliverySettings = new SalesPointDb.DeliverySettings(_tmpPickUpEnabled,_tmpShippingEnabled,_tmpShippingMaxDistance,_tmpShippingAverageTime,_tmpNationalShippingFee,_tmpForeignShippingFee,_tmpShippingFeeDepartmentId,_tmpOtherEnabled,_tmpOtherInfo,_tmpOtherName,_tmpFreeShippingThreshold);
            }  else  {
              _tmpDeliverySettings = null;
            }
            final SalesPointDb.OrderSettings _tmpOrderSettings;
            // Order settings use the same all-NULL rule over their seven columns.
            if (!(_cursor.isNull(_cursorIndexOfOrderTimeRequired) && _cursor.isNull(_cursorIndexOfMinimumAmountAllowed) && _cursor.isNull(_cursorIndexOfCancellationTimeThreshold) && _cursor.isNull(_cursorIndexOfDefaultDocumentNumberingId) && _cursor.isNull(_cursorIndexOfDefaultSalesModeId) && _cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime) && _cursor.isNull(_cursorIndexOfWorkingTimeSlotSize))) {
              final boolean _tmpOrderTimeRequired;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfOrderTimeRequired);
              _tmpOrderTimeRequired = _tmp_12 != 0;
              final BigDecimal _tmpMinimumAmountAllowed;
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfMinimumAmountAllowed);
              _tmpMinimumAmountAllowed = __dbConverters.nullableStringToNullableBigDecimal(_tmp_13);
              final Integer _tmpCancellationTimeThreshold;
              if (_cursor.isNull(_cursorIndexOfCancellationTimeThreshold)) {
                _tmpCancellationTimeThreshold = null;
              } else {
                _tmpCancellationTimeThreshold = _cursor.getInt(_cursorIndexOfCancellationTimeThreshold);
              }
              final String _tmpDefaultDocumentNumberingId;
              _tmpDefaultDocumentNumberingId = _cursor.getString(_cursorIndexOfDefaultDocumentNumberingId);
              final String _tmpDefaultSalesModeId;
              _tmpDefaultSalesModeId = _cursor.getString(_cursorIndexOfDefaultSalesModeId);
              final Integer _tmpMinimumOrderProcessingTime;
              if (_cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime)) {
                _tmpMinimumOrderProcessingTime = null;
              } else {
                _tmpMinimumOrderProcessingTime = _cursor.getInt(_cursorIndexOfMinimumOrderProcessingTime);
              }
              final Integer _tmpWorkingTimeSlotSize;
              if (_cursor.isNull(_cursorIndexOfWorkingTimeSlotSize)) {
                _tmpWorkingTimeSlotSize = null;
              } else {
                _tmpWorkingTimeSlotSize = _cursor.getInt(_cursorIndexOfWorkingTimeSlotSize);
              }
              // The positional arguments follow the order settings column order: flag, minimum
              // amount, cancellation threshold, numbering id, sales mode id, processing time, slot
              // size.
              _tmpOrderSettings = new SalesPointDb.OrderSettings(_tmpOrderTimeRequired,_tmpMinimumAmountAllowed,_tmpCancellationTimeThreshold,_tmpDefaultDocumentNumberingId,_tmpDefaultSalesModeId,_tmpMinimumOrderProcessingTime,_tmpWorkingTimeSlotSize);
            }  else  {
              _tmpOrderSettings = null;
            }
            // The constructor order differs from the column order: the two settings objects come
            // before `documentsLimitExceeded`, which is passed last. Keep this in mind when adding
            // fields.
            _item = new SalesPointDb(_tmpSalesPointId,_tmpFidelitySalesPointId,_tmpLicenseType,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpCountry,_tmpPhoneNumber,_tmpEmail,_tmpImageUrl,_tmpNotifiedFrom,_tmpBuyFrom,_tmpDeliverySettings,_tmpOrderSettings,_tmpDocumentsLimitExceeded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the interface's default `clearAndInsertSalesPointConfigurationTransaction` body inside
   * one outer transaction. It passes this DAO, so that body's calls reach the methods here.
   */
  @Override
  public void clearAndInsertSalesPointConfigurationTransaction(final List<SalesPointDb> salesPoints,
      final List<PaymentTypeDb> paymentTypes) {
    // There is no `assertNotSuspendingTransaction` here. Nested `beginTransaction` calls made by
    // the delegated body join this transaction, so their work commits or rolls back together with
    // it.
    __db.beginTransaction();
    try {
      // If the delegated body throws, `setTransactionSuccessful` is skipped and everything it did
      // inside this transaction is rolled back.
      ConfigurationDao.DefaultImpls.clearAndInsertSalesPointConfigurationTransaction(ConfigurationDao_Impl.this, salesPoints, paymentTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the interface's default `clearAndInsertAccountTransaction` body in one transaction, with
   * the same all-or-nothing rule as above.
   */
  @Override
  public void clearAndInsertAccountTransaction(final AccountDb account) {
    __db.beginTransaction();
    try {
      ConfigurationDao.DefaultImpls.clearAndInsertAccountTransaction(ConfigurationDao_Impl.this, account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the interface's default `clearConfiguration` body in one transaction. Any DAO writes it
   * makes on this instance commit together.
   */
  @Override
  public void clearConfiguration() {
    __db.beginTransaction();
    try {
      ConfigurationDao.DefaultImpls.clearConfiguration(ConfigurationDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first sales point flagged `buy_from`, together with its payment types, or null
   * when none is flagged.
   */
  @Override
  public SalesPointCompleteDb getBuyFromSalesPoint() {
    // The `buy_from = 1` filter matches the writer's encoding of true as 1.
    final String _sql = "SELECT * FROM sales_points WHERE buy_from = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The sales point query and the payment type queries in `fillPaymentTypes` run in one
    // transaction, so both read the same state of the database.
    __db.beginTransaction();
    try {
      // `true` lets `DBUtil` copy the cursor if needed. This cursor is walked twice: once to
      // collect keys and once to build the result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfSalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_point_id");
        final int _cursorIndexOfFidelitySalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "fidelity_sales_point_id");
        final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "license_type");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
        final int _cursorIndexOfNotifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "notified_from");
        final int _cursorIndexOfBuyFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_from");
        final int _cursorIndexOfDocumentsLimitExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_limit_exceeded");
        final int _cursorIndexOfPickUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_pick_up_enabled");
        final int _cursorIndexOfShippingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_enabled");
        final int _cursorIndexOfShippingMaxDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_max_distance");
        final int _cursorIndexOfShippingAverageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_average_time");
        final int _cursorIndexOfNationalShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_national_shipping_fee");
        final int _cursorIndexOfForeignShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_foreign_shipping_fee");
        final int _cursorIndexOfShippingFeeDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_fee_department_id");
        final int _cursorIndexOfOtherEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_enabled");
        final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_info");
        final int _cursorIndexOfOtherName = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_name");
        final int _cursorIndexOfFreeShippingThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_free_shipping_threshold");
        final int _cursorIndexOfOrderTimeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_order_time_required");
        final int _cursorIndexOfMinimumAmountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_amount_allowed");
        final int _cursorIndexOfCancellationTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_cancellation_time_threshold");
        final int _cursorIndexOfDefaultDocumentNumberingId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_document_numbering_id");
        final int _cursorIndexOfDefaultSalesModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_sales_mode_id");
        final int _cursorIndexOfMinimumOrderProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_order_processing_time");
        final int _cursorIndexOfWorkingTimeSlotSize = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_working_time_slot_size");
        // Maps each sales point id to the list that will receive its payment types.
        final androidx.collection.LongSparseArray<ArrayList<PaymentTypeDb>> _collectionPaymentTypes = new androidx.collection.LongSparseArray<ArrayList<PaymentTypeDb>>();
        // First pass: one empty list per distinct non-null `sales_point_id`. If two rows share an
        // id, they share one list.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfSalesPointId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfSalesPointId);
            ArrayList<PaymentTypeDb> _tmpRelation = _collectionPaymentTypes.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<PaymentTypeDb>();
              _collectionPaymentTypes.put(_tmpKey, _tmpRelation);
            }
          }
        }
        // Rewinds to before the first row after the key-collecting pass has left the cursor at the
        // end.
        _cursor.moveToPosition(-1);
        // Fills every collected list with a batched query. This must happen before the rows are
        // mapped, because the mapping below only looks the lists up.
        fillPaymentTypes(_collectionPaymentTypes);
        final SalesPointCompleteDb _result;
        // Only the first matching row becomes the result. Payment types are still loaded for every
        // `buy_from` row the query returned.
        if (_cursor.moveToFirst()) {
          final SalesPointDb _tmpSalesPoint;
          // The sales point is built unless all 32 columns are NULL. For a real row this is always
          // true, because both ids are non-NULL.
          if (!(_cursor.isNull(_cursorIndexOfSalesPointId) && _cursor.isNull(_cursorIndexOfFidelitySalesPointId) && _cursor.isNull(_cursorIndexOfLicenseType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfNotifiedFrom) && _cursor.isNull(_cursorIndexOfBuyFrom) && _cursor.isNull(_cursorIndexOfDocumentsLimitExceeded) && _cursor.isNull(_cursorIndexOfPickUpEnabled) && _cursor.isNull(_cursorIndexOfShippingEnabled) && _cursor.isNull(_cursorIndexOfShippingMaxDistance) && _cursor.isNull(_cursorIndexOfShippingAverageTime) && _cursor.isNull(_cursorIndexOfNationalShippingFee) && _cursor.isNull(_cursorIndexOfForeignShippingFee) && _cursor.isNull(_cursorIndexOfShippingFeeDepartmentId) && _cursor.isNull(_cursorIndexOfOtherEnabled) && _cursor.isNull(_cursorIndexOfOtherInfo) && _cursor.isNull(_cursorIndexOfOtherName) && _cursor.isNull(_cursorIndexOfFreeShippingThreshold) && _cursor.isNull(_cursorIndexOfOrderTimeRequired) && _cursor.isNull(_cursorIndexOfMinimumAmountAllowed) && _cursor.isNull(_cursorIndexOfCancellationTimeThreshold) && _cursor.isNull(_cursorIndexOfDefaultDocumentNumberingId) && _cursor.isNull(_cursorIndexOfDefaultSalesModeId) && _cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime) && _cursor.isNull(_cursorIndexOfWorkingTimeSlotSize))) {
            final long _tmpSalesPointId;
            _tmpSalesPointId = _cursor.getLong(_cursorIndexOfSalesPointId);
            final long _tmpFidelitySalesPointId;
            _tmpFidelitySalesPointId = _cursor.getLong(_cursorIndexOfFidelitySalesPointId);
            final LicenseType _tmpLicenseType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLicenseType);
            _tmpLicenseType = __dbConverters.stringToLicenceType(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final BigDecimal _tmpLatitude;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLatitude);
            _tmpLatitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_1);
            final BigDecimal _tmpLongitude;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLongitude);
            _tmpLongitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_2);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final boolean _tmpNotifiedFrom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotifiedFrom);
            _tmpNotifiedFrom = _tmp_3 != 0;
            final boolean _tmpBuyFrom;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBuyFrom);
            _tmpBuyFrom = _tmp_4 != 0;
            final boolean _tmpDocumentsLimitExceeded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDocumentsLimitExceeded);
            _tmpDocumentsLimitExceeded = _tmp_5 != 0;
            final SalesPointDb.DeliverySettings _tmpDeliverySettings;
            if (!(_cursor.isNull(_cursorIndexOfPickUpEnabled) && _cursor.isNull(_cursorIndexOfShippingEnabled) && _cursor.isNull(_cursorIndexOfShippingMaxDistance) && _cursor.isNull(_cursorIndexOfShippingAverageTime) && _cursor.isNull(_cursorIndexOfNationalShippingFee) && _cursor.isNull(_cursorIndexOfForeignShippingFee) && _cursor.isNull(_cursorIndexOfShippingFeeDepartmentId) && _cursor.isNull(_cursorIndexOfOtherEnabled) && _cursor.isNull(_cursorIndexOfOtherInfo) && _cursor.isNull(_cursorIndexOfOtherName) && _cursor.isNull(_cursorIndexOfFreeShippingThreshold))) {
              final boolean _tmpPickUpEnabled;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfPickUpEnabled);
              _tmpPickUpEnabled = _tmp_6 != 0;
              final boolean _tmpShippingEnabled;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfShippingEnabled);
              _tmpShippingEnabled = _tmp_7 != 0;
              final Integer _tmpShippingMaxDistance;
              if (_cursor.isNull(_cursorIndexOfShippingMaxDistance)) {
                _tmpShippingMaxDistance = null;
              } else {
                _tmpShippingMaxDistance = _cursor.getInt(_cursorIndexOfShippingMaxDistance);
              }
              final Integer _tmpShippingAverageTime;
              if (_cursor.isNull(_cursorIndexOfShippingAverageTime)) {
                _tmpShippingAverageTime = null;
              } else {
                _tmpShippingAverageTime = _cursor.getInt(_cursorIndexOfShippingAverageTime);
              }
              final BigDecimal _tmpNationalShippingFee;
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfNationalShippingFee);
              _tmpNationalShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_8);
              final BigDecimal _tmpForeignShippingFee;
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfForeignShippingFee);
              _tmpForeignShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_9);
              final String _tmpShippingFeeDepartmentId;
              _tmpShippingFeeDepartmentId = _cursor.getString(_cursorIndexOfShippingFeeDepartmentId);
              final boolean _tmpOtherEnabled;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfOtherEnabled);
              _tmpOtherEnabled = _tmp_10 != 0;
              final String _tmpOtherInfo;
              _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
              final String _tmpOtherName;
              _tmpOtherName = _cursor.getString(_cursorIndexOfOtherName);
              final BigDecimal _tmpFreeShippingThreshold;
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfFreeShippingThreshold);
              _tmpFreeShippingThreshold = __dbConverters.nullableStringToNullableBigDecimal(_tmp_11);
              _tmpDeliverySettings = new SalesPointDb.DeliverySettings(_tmpPickUpEnabled,_tmpShippingEnabled,_tmpShippingMaxDistance,_tmpShippingAverageTime,_tmpNationalShippingFee,_tmpForeignShippingFee,_tmpShippingFeeDepartmentId,_tmpOtherEnabled,_tmpOtherInfo,_tmpOtherName,_tmpFreeShippingThreshold);
            }  else  {
              _tmpDeliverySettings = null;
            }
            final SalesPointDb.OrderSettings _tmpOrderSettings;
            if (!(_cursor.isNull(_cursorIndexOfOrderTimeRequired) && _cursor.isNull(_cursorIndexOfMinimumAmountAllowed) && _cursor.isNull(_cursorIndexOfCancellationTimeThreshold) && _cursor.isNull(_cursorIndexOfDefaultDocumentNumberingId) && _cursor.isNull(_cursorIndexOfDefaultSalesModeId) && _cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime) && _cursor.isNull(_cursorIndexOfWorkingTimeSlotSize))) {
              final boolean _tmpOrderTimeRequired;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfOrderTimeRequired);
              _tmpOrderTimeRequired = _tmp_12 != 0;
              final BigDecimal _tmpMinimumAmountAllowed;
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfMinimumAmountAllowed);
              _tmpMinimumAmountAllowed = __dbConverters.nullableStringToNullableBigDecimal(_tmp_13);
              final Integer _tmpCancellationTimeThreshold;
              if (_cursor.isNull(_cursorIndexOfCancellationTimeThreshold)) {
                _tmpCancellationTimeThreshold = null;
              } else {
                _tmpCancellationTimeThreshold = _cursor.getInt(_cursorIndexOfCancellationTimeThreshold);
              }
              final String _tmpDefaultDocumentNumberingId;
              _tmpDefaultDocumentNumberingId = _cursor.getString(_cursorIndexOfDefaultDocumentNumberingId);
              final String _tmpDefaultSalesModeId;
              _tmpDefaultSalesModeId = _cursor.getString(_cursorIndexOfDefaultSalesModeId);
              final Integer _tmpMinimumOrderProcessingTime;
              if (_cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime)) {
                _tmpMinimumOrderProcessingTime = null;
              } else {
                _tmpMinimumOrderProcessingTime = _cursor.getInt(_cursorIndexOfMinimumOrderProcessingTime);
              }
              final Integer _tmpWorkingTimeSlotSize;
              if (_cursor.isNull(_cursorIndexOfWorkingTimeSlotSize)) {
                _tmpWorkingTimeSlotSize = null;
              } else {
                _tmpWorkingTimeSlotSize = _cursor.getInt(_cursorIndexOfWorkingTimeSlotSize);
              }
              _tmpOrderSettings = new SalesPointDb.OrderSettings(_tmpOrderTimeRequired,_tmpMinimumAmountAllowed,_tmpCancellationTimeThreshold,_tmpDefaultDocumentNumberingId,_tmpDefaultSalesModeId,_tmpMinimumOrderProcessingTime,_tmpWorkingTimeSlotSize);
            }  else  {
              _tmpOrderSettings = null;
            }
            _tmpSalesPoint = new SalesPointDb(_tmpSalesPointId,_tmpFidelitySalesPointId,_tmpLicenseType,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpCountry,_tmpPhoneNumber,_tmpEmail,_tmpImageUrl,_tmpNotifiedFrom,_tmpBuyFrom,_tmpDeliverySettings,_tmpOrderSettings,_tmpDocumentsLimitExceeded);
          }  else  {
            _tmpSalesPoint = null;
          }
          // Picks the pre-filled list for this row's id. A missing list is replaced by an empty
          // one, so `paymentTypes` is never null.
          ArrayList<PaymentTypeDb> _tmpPaymentTypesCollection = null;
          if (!_cursor.isNull(_cursorIndexOfSalesPointId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfSalesPointId);
            _tmpPaymentTypesCollection = _collectionPaymentTypes.get(_tmpKey_1);
          }
          if (_tmpPaymentTypesCollection == null) {
            _tmpPaymentTypesCollection = new ArrayList<PaymentTypeDb>();
          }
          // Fills the result through setters rather than a constructor. The same list object from
          // the map is handed over.
          _result = new SalesPointCompleteDb();
          _result.setSalesPoint(_tmpSalesPoint);
          _result.setPaymentTypes(_tmpPaymentTypesCollection);
        } else {
          // No flagged row gives a null result, and the transaction still commits.
          _result = null;
        }
        // Marks success before returning. The transaction only read data, so committing it changes
        // nothing.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled statement released on every path, before
        // `endTransaction` in the outer `finally`.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one payment type of the requested kind that belongs to a `buy_from` sales point, or
   * null when none matches. Which kind is found depends only on the `paymentType` argument.
   */
  @Override
  public PaymentTypeDb getBuyFromSalesPointStripePaymentType(final PaymentType paymentType) {
    // Joins on the sales point id so only payment types of flagged sales points qualify. `LIMIT 1`
    // means at most one row comes back, even if several match.
    final String _sql = "SELECT payment_types.* FROM sales_points INNER JOIN payment_types ON sales_points.sales_point_id = payment_types.sales_point_id WHERE sales_points.buy_from = 1 AND payment_types.payment_type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter goes through the same converter as stored values. If it yields null, NULL is
    // bound; `= NULL` is never true in SQL, so no row is found and the result is null.
    final String _tmp = __dbConverters.paymentTypeToString(paymentType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the lookup inside a transaction, with the same commit-on-success pattern as the other
    // readers.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // `payment_types.*` returns the table's own column names, so the same names used by
        // `fillPaymentTypes` resolve here.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_point_id");
        final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_pay_profile_id");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_pay_profile_email");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_pay_profile_description");
        final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_pay_profile_api_key");
        final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_pay_profile_country_code");
        final int _cursorIndexOfIdAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_pay_profile_id_account");
        final int _cursorIndexOfIdSalesPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_pay_profile_id_sales_point");
        final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "stripe_profile_id");
        final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "stripe_profile_description");
        final int _cursorIndexOfPublishableKey = CursorUtil.getColumnIndexOrThrow(_cursor, "stripe_profile_publishable_key");
        final int _cursorIndexOfIdAccount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "stripe_profile_id_account");
        final int _cursorIndexOfIdSalesPoint_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "stripe_profile_id_sales_point");
        final PaymentTypeDb _result;
        if (_cursor.moveToFirst()) {
          final Long _tmpId;
          // The payment type's own id is nullable and stays null for a NULL column.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpSalesPointId;
          _tmpSalesPointId = _cursor.getLong(_cursorIndexOfSalesPointId);
          final PaymentType _tmpPaymentType;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfPaymentType);
          _tmpPaymentType = __dbConverters.stringToPaymentType(_tmp_1);
          final PaymentTypeDb.TSPayProfileDb _tmpTsPayProfile;
          // The first profile is rebuilt only when any of its seven columns is non-NULL. Unlike
          // `fillPaymentTypes`, every column here must exist, or the lookups above throw.
          if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfApiKey) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfIdAccount) && _cursor.isNull(_cursorIndexOfIdSalesPoint))) {
            final long _tmpId_1;
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpApiKey;
            _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final long _tmpIdAccount;
            _tmpIdAccount = _cursor.getLong(_cursorIndexOfIdAccount);
            final long _tmpIdSalesPoint;
            _tmpIdSalesPoint = _cursor.getLong(_cursorIndexOfIdSalesPoint);
            _tmpTsPayProfile = new PaymentTypeDb.TSPayProfileDb(_tmpId_1,_tmpEmail,_tmpDescription,_tmpApiKey,_tmpCountryCode,_tmpIdAccount,_tmpIdSalesPoint);
          }  else  {
            _tmpTsPayProfile = null;
          }
          final PaymentTypeDb.StripeProfileDb _tmpStripeProfile;
          // The second profile follows the same rule over its five columns.
          if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfDescription_1) && _cursor.isNull(_cursorIndexOfPublishableKey) && _cursor.isNull(_cursorIndexOfIdAccount_1) && _cursor.isNull(_cursorIndexOfIdSalesPoint_1))) {
            final long _tmpId_2;
            _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2);
            final String _tmpDescription_1;
            _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1);
            final String _tmpPublishableKey;
            _tmpPublishableKey = _cursor.getString(_cursorIndexOfPublishableKey);
            final long _tmpIdAccount_1;
            _tmpIdAccount_1 = _cursor.getLong(_cursorIndexOfIdAccount_1);
            final long _tmpIdSalesPoint_1;
            _tmpIdSalesPoint_1 = _cursor.getLong(_cursorIndexOfIdSalesPoint_1);
            _tmpStripeProfile = new PaymentTypeDb.StripeProfileDb(_tmpId_2,_tmpDescription_1,_tmpPublishableKey,_tmpIdAccount_1,_tmpIdSalesPoint_1);
          }  else  {
            _tmpStripeProfile = null;
          }
          // The result is assembled in the same argument order as in `fillPaymentTypes`.
          _result = new PaymentTypeDb(_tmpId,_tmpSalesPointId,_tmpPaymentType,_tmpTsPayProfile,_tmpStripeProfile);
        } else {
          _result = null;
        }
        // Commits the read-only transaction before handing back the result, or null when no row
        // matched.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads one sales point by id without its payment types. It returns null when the id is not
   * stored.
   */
  @Override
  public SalesPointDb getSalesPointDetail(final long salesPointId) {
    final String _sql = "SELECT * FROM sales_points WHERE sales_point_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as the single parameter; no conversion is needed because it is a plain
    // `long`.
    _statement.bindLong(_argIndex, salesPointId);
    __db.assertNotSuspendingTransaction();
    // A single query reads consistent data on its own, so no transaction is opened here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_point_id");
      final int _cursorIndexOfFidelitySalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "fidelity_sales_point_id");
      final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "license_type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfNotifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "notified_from");
      final int _cursorIndexOfBuyFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_from");
      final int _cursorIndexOfDocumentsLimitExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_limit_exceeded");
      final int _cursorIndexOfPickUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_pick_up_enabled");
      final int _cursorIndexOfShippingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_enabled");
      final int _cursorIndexOfShippingMaxDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_max_distance");
      final int _cursorIndexOfShippingAverageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_average_time");
      final int _cursorIndexOfNationalShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_national_shipping_fee");
      final int _cursorIndexOfForeignShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_foreign_shipping_fee");
      final int _cursorIndexOfShippingFeeDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_fee_department_id");
      final int _cursorIndexOfOtherEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_enabled");
      final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_info");
      final int _cursorIndexOfOtherName = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_name");
      final int _cursorIndexOfFreeShippingThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_free_shipping_threshold");
      final int _cursorIndexOfOrderTimeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_order_time_required");
      final int _cursorIndexOfMinimumAmountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_amount_allowed");
      final int _cursorIndexOfCancellationTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_cancellation_time_threshold");
      final int _cursorIndexOfDefaultDocumentNumberingId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_document_numbering_id");
      final int _cursorIndexOfDefaultSalesModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_sales_mode_id");
      final int _cursorIndexOfMinimumOrderProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_order_processing_time");
      final int _cursorIndexOfWorkingTimeSlotSize = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_working_time_slot_size");
      final SalesPointDb _result;
      // Maps the first row found. A lookup by `sales_point_id` is expected to find at most one
      // row.
      if (_cursor.moveToFirst()) {
        final long _tmpSalesPointId;
        _tmpSalesPointId = _cursor.getLong(_cursorIndexOfSalesPointId);
        final long _tmpFidelitySalesPointId;
        _tmpFidelitySalesPointId = _cursor.getLong(_cursorIndexOfFidelitySalesPointId);
        final LicenseType _tmpLicenseType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLicenseType);
        _tmpLicenseType = __dbConverters.stringToLicenceType(_tmp);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final BigDecimal _tmpLatitude;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLatitude);
        _tmpLatitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_1);
        final BigDecimal _tmpLongitude;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLongitude);
        _tmpLongitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_2);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpNotifiedFrom;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifiedFrom);
        _tmpNotifiedFrom = _tmp_3 != 0;
        final boolean _tmpBuyFrom;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBuyFrom);
        _tmpBuyFrom = _tmp_4 != 0;
        final boolean _tmpDocumentsLimitExceeded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDocumentsLimitExceeded);
        _tmpDocumentsLimitExceeded = _tmp_5 != 0;
        final SalesPointDb.DeliverySettings _tmpDeliverySettings;
        // The same all-NULL rule decides whether delivery settings exist for the requested sales
        // point.
        if (!(_cursor.isNull(_cursorIndexOfPickUpEnabled) && _cursor.isNull(_cursorIndexOfShippingEnabled) && _cursor.isNull(_cursorIndexOfShippingMaxDistance) && _cursor.isNull(_cursorIndexOfShippingAverageTime) && _cursor.isNull(_cursorIndexOfNationalShippingFee) && _cursor.isNull(_cursorIndexOfForeignShippingFee) && _cursor.isNull(_cursorIndexOfShippingFeeDepartmentId) && _cursor.isNull(_cursorIndexOfOtherEnabled) && _cursor.isNull(_cursorIndexOfOtherInfo) && _cursor.isNull(_cursorIndexOfOtherName) && _cursor.isNull(_cursorIndexOfFreeShippingThreshold))) {
          final boolean _tmpPickUpEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfPickUpEnabled);
          _tmpPickUpEnabled = _tmp_6 != 0;
          final boolean _tmpShippingEnabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfShippingEnabled);
          _tmpShippingEnabled = _tmp_7 != 0;
          final Integer _tmpShippingMaxDistance;
          if (_cursor.isNull(_cursorIndexOfShippingMaxDistance)) {
            _tmpShippingMaxDistance = null;
          } else {
            _tmpShippingMaxDistance = _cursor.getInt(_cursorIndexOfShippingMaxDistance);
          }
          final Integer _tmpShippingAverageTime;
          if (_cursor.isNull(_cursorIndexOfShippingAverageTime)) {
            _tmpShippingAverageTime = null;
          } else {
            _tmpShippingAverageTime = _cursor.getInt(_cursorIndexOfShippingAverageTime);
          }
          final BigDecimal _tmpNationalShippingFee;
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfNationalShippingFee);
          _tmpNationalShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_8);
          final BigDecimal _tmpForeignShippingFee;
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfForeignShippingFee);
          _tmpForeignShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_9);
          final String _tmpShippingFeeDepartmentId;
          _tmpShippingFeeDepartmentId = _cursor.getString(_cursorIndexOfShippingFeeDepartmentId);
          final boolean _tmpOtherEnabled;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfOtherEnabled);
          _tmpOtherEnabled = _tmp_10 != 0;
          final String _tmpOtherInfo;
          _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
          final String _tmpOtherName;
          _tmpOtherName = _cursor.getString(_cursorIndexOfOtherName);
          final BigDecimal _tmpFreeShippingThreshold;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfFreeShippingThreshold);
          _tmpFreeShippingThreshold = __dbConverters.nullableStringToNullableBigDecimal(_tmp_11);
          _tmpDeliverySettings = new SalesPointDb.DeliverySettings(_tmpPickUpEnabled,_tmpShippingEnabled,_tmpShippingMaxDistance,_tmpShippingAverageTime,_tmpNationalShippingFee,_tmpForeignShippingFee,_tmpShippingFeeDepartmentId,_tmpOtherEnabled,_tmpOtherInfo,_tmpOtherName,_tmpFreeShippingThreshold);
        }  else  {
          _tmpDeliverySettings = null;
        }
        final SalesPointDb.OrderSettings _tmpOrderSettings;
        // The order settings group is null only if all seven of its columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfOrderTimeRequired) && _cursor.isNull(_cursorIndexOfMinimumAmountAllowed) && _cursor.isNull(_cursorIndexOfCancellationTimeThreshold) && _cursor.isNull(_cursorIndexOfDefaultDocumentNumberingId) && _cursor.isNull(_cursorIndexOfDefaultSalesModeId) && _cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime) && _cursor.isNull(_cursorIndexOfWorkingTimeSlotSize))) {
          final boolean _tmpOrderTimeRequired;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfOrderTimeRequired);
          _tmpOrderTimeRequired = _tmp_12 != 0;
          final BigDecimal _tmpMinimumAmountAllowed;
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfMinimumAmountAllowed);
          _tmpMinimumAmountAllowed = __dbConverters.nullableStringToNullableBigDecimal(_tmp_13);
          final Integer _tmpCancellationTimeThreshold;
          if (_cursor.isNull(_cursorIndexOfCancellationTimeThreshold)) {
            _tmpCancellationTimeThreshold = null;
          } else {
            _tmpCancellationTimeThreshold = _cursor.getInt(_cursorIndexOfCancellationTimeThreshold);
          }
          final String _tmpDefaultDocumentNumberingId;
          _tmpDefaultDocumentNumberingId = _cursor.getString(_cursorIndexOfDefaultDocumentNumberingId);
          final String _tmpDefaultSalesModeId;
          _tmpDefaultSalesModeId = _cursor.getString(_cursorIndexOfDefaultSalesModeId);
          final Integer _tmpMinimumOrderProcessingTime;
          if (_cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime)) {
            _tmpMinimumOrderProcessingTime = null;
          } else {
            _tmpMinimumOrderProcessingTime = _cursor.getInt(_cursorIndexOfMinimumOrderProcessingTime);
          }
          final Integer _tmpWorkingTimeSlotSize;
          if (_cursor.isNull(_cursorIndexOfWorkingTimeSlotSize)) {
            _tmpWorkingTimeSlotSize = null;
          } else {
            _tmpWorkingTimeSlotSize = _cursor.getInt(_cursorIndexOfWorkingTimeSlotSize);
          }
          _tmpOrderSettings = new SalesPointDb.OrderSettings(_tmpOrderTimeRequired,_tmpMinimumAmountAllowed,_tmpCancellationTimeThreshold,_tmpDefaultDocumentNumberingId,_tmpDefaultSalesModeId,_tmpMinimumOrderProcessingTime,_tmpWorkingTimeSlotSize);
        }  else  {
          _tmpOrderSettings = null;
        }
        // The argument order again puts `documentsLimitExceeded` last, after the two settings
        // groups.
        _result = new SalesPointDb(_tmpSalesPointId,_tmpFidelitySalesPointId,_tmpLicenseType,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpCountry,_tmpPhoneNumber,_tmpEmail,_tmpImageUrl,_tmpNotifiedFrom,_tmpBuyFrom,_tmpDeliverySettings,_tmpOrderSettings,_tmpDocumentsLimitExceeded);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable version of `getBuyFromSalesPoint`. It re-runs on changes to either table, because
   * both the sales point and its payment types are part of the result.
   */
  @Override
  public Observable<SalesPointCompleteDb> getBuyFromSalesPointObservable() {
    final String _sql = "SELECT * FROM sales_points WHERE buy_from = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `true` tells Room the callable runs a transaction. The watched tables include
    // `payment_types`, so editing only a payment type also triggers a new emission.
    return RxRoom.createObservable(__db, true, new String[]{"payment_types","sales_points"},new Callable<SalesPointCompleteDb>() {
      @Override
      public SalesPointCompleteDb call() throws Exception {
        // `call` opens its own transaction, so each re-run reads the sales point and its payment
        // types from one consistent state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_point_id");
            final int _cursorIndexOfFidelitySalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "fidelity_sales_point_id");
            final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "license_type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfNotifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "notified_from");
            final int _cursorIndexOfBuyFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_from");
            final int _cursorIndexOfDocumentsLimitExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_limit_exceeded");
            final int _cursorIndexOfPickUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_pick_up_enabled");
            final int _cursorIndexOfShippingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_enabled");
            final int _cursorIndexOfShippingMaxDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_max_distance");
            final int _cursorIndexOfShippingAverageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_average_time");
            final int _cursorIndexOfNationalShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_national_shipping_fee");
            final int _cursorIndexOfForeignShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_foreign_shipping_fee");
            final int _cursorIndexOfShippingFeeDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_fee_department_id");
            final int _cursorIndexOfOtherEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_enabled");
            final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_info");
            final int _cursorIndexOfOtherName = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_name");
            final int _cursorIndexOfFreeShippingThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_free_shipping_threshold");
            final int _cursorIndexOfOrderTimeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_order_time_required");
            final int _cursorIndexOfMinimumAmountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_amount_allowed");
            final int _cursorIndexOfCancellationTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_cancellation_time_threshold");
            final int _cursorIndexOfDefaultDocumentNumberingId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_document_numbering_id");
            final int _cursorIndexOfDefaultSalesModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_sales_mode_id");
            final int _cursorIndexOfMinimumOrderProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_order_processing_time");
            final int _cursorIndexOfWorkingTimeSlotSize = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_working_time_slot_size");
            final androidx.collection.LongSparseArray<ArrayList<PaymentTypeDb>> _collectionPaymentTypes = new androidx.collection.LongSparseArray<ArrayList<PaymentTypeDb>>();
            // Collects one list per distinct sales point id before the rows are mapped, as in the
            // blocking version.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfSalesPointId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfSalesPointId);
                ArrayList<PaymentTypeDb> _tmpRelation = _collectionPaymentTypes.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<PaymentTypeDb>();
                  _collectionPaymentTypes.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Rewinds after collecting keys. `fillPaymentTypes` then loads every list before
            // `moveToFirst` maps the first row.
            _cursor.moveToPosition(-1);
            fillPaymentTypes(_collectionPaymentTypes);
            final SalesPointCompleteDb _result;
            // Only the first flagged row is emitted as a `SalesPointCompleteDb`.
            if (_cursor.moveToFirst()) {
              final SalesPointDb _tmpSalesPoint;
              // A row with every column NULL would give a null sales point. Rows that exist always
              // carry their non-NULL ids.
              if (!(_cursor.isNull(_cursorIndexOfSalesPointId) && _cursor.isNull(_cursorIndexOfFidelitySalesPointId) && _cursor.isNull(_cursorIndexOfLicenseType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfNotifiedFrom) && _cursor.isNull(_cursorIndexOfBuyFrom) && _cursor.isNull(_cursorIndexOfDocumentsLimitExceeded) && _cursor.isNull(_cursorIndexOfPickUpEnabled) && _cursor.isNull(_cursorIndexOfShippingEnabled) && _cursor.isNull(_cursorIndexOfShippingMaxDistance) && _cursor.isNull(_cursorIndexOfShippingAverageTime) && _cursor.isNull(_cursorIndexOfNationalShippingFee) && _cursor.isNull(_cursorIndexOfForeignShippingFee) && _cursor.isNull(_cursorIndexOfShippingFeeDepartmentId) && _cursor.isNull(_cursorIndexOfOtherEnabled) && _cursor.isNull(_cursorIndexOfOtherInfo) && _cursor.isNull(_cursorIndexOfOtherName) && _cursor.isNull(_cursorIndexOfFreeShippingThreshold) && _cursor.isNull(_cursorIndexOfOrderTimeRequired) && _cursor.isNull(_cursorIndexOfMinimumAmountAllowed) && _cursor.isNull(_cursorIndexOfCancellationTimeThreshold) && _cursor.isNull(_cursorIndexOfDefaultDocumentNumberingId) && _cursor.isNull(_cursorIndexOfDefaultSalesModeId) && _cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime) && _cursor.isNull(_cursorIndexOfWorkingTimeSlotSize))) {
                  final long _tmpSalesPointId;
                  _tmpSalesPointId = _cursor.getLong(_cursorIndexOfSalesPointId);
                  final long _tmpFidelitySalesPointId;
                  _tmpFidelitySalesPointId = _cursor.getLong(_cursorIndexOfFidelitySalesPointId);
                  final LicenseType _tmpLicenseType;
                  final String _tmp;
                  _tmp = _cursor.getString(_cursorIndexOfLicenseType);
                  _tmpLicenseType = __dbConverters.stringToLicenceType(_tmp);
                  final String _tmpName;
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                  final BigDecimal _tmpLatitude;
                  final String _tmp_1;
                  _tmp_1 = _cursor.getString(_cursorIndexOfLatitude);
                  _tmpLatitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_1);
                  final BigDecimal _tmpLongitude;
                  final String _tmp_2;
                  _tmp_2 = _cursor.getString(_cursorIndexOfLongitude);
                  _tmpLongitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_2);
                  final String _tmpAddress;
                  _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                  final String _tmpCountry;
                  _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                  final String _tmpPhoneNumber;
                  _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                  final String _tmpEmail;
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                  final String _tmpImageUrl;
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                  final boolean _tmpNotifiedFrom;
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(_cursorIndexOfNotifiedFrom);
                  _tmpNotifiedFrom = _tmp_3 != 0;
                  final boolean _tmpBuyFrom;
                  final int _tmp_4;
                  _tmp_4 = _cursor.getInt(_cursorIndexOfBuyFrom);
                  _tmpBuyFrom = _tmp_4 != 0;
                  final boolean _tmpDocumentsLimitExceeded;
                  final int _tmp_5;
                  _tmp_5 = _cursor.getInt(_cursorIndexOfDocumentsLimitExceeded);
                  _tmpDocumentsLimitExceeded = _tmp_5 != 0;
                  final SalesPointDb.DeliverySettings _tmpDeliverySettings;
                  if (!(_cursor.isNull(_cursorIndexOfPickUpEnabled) && _cursor.isNull(_cursorIndexOfShippingEnabled) && _cursor.isNull(_cursorIndexOfShippingMaxDistance) && _cursor.isNull(_cursorIndexOfShippingAverageTime) && _cursor.isNull(_cursorIndexOfNationalShippingFee) && _cursor.isNull(_cursorIndexOfForeignShippingFee) && _cursor.isNull(_cursorIndexOfShippingFeeDepartmentId) && _cursor.isNull(_cursorIndexOfOtherEnabled) && _cursor.isNull(_cursorIndexOfOtherInfo) && _cursor.isNull(_cursorIndexOfOtherName) && _cursor.isNull(_cursorIndexOfFreeShippingThreshold))) {
                    final boolean _tmpPickUpEnabled;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfPickUpEnabled);
                    _tmpPickUpEnabled = _tmp_6 != 0;
                    final boolean _tmpShippingEnabled;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfShippingEnabled);
                    _tmpShippingEnabled = _tmp_7 != 0;
                    final Integer _tmpShippingMaxDistance;
                    if (_cursor.isNull(_cursorIndexOfShippingMaxDistance)) {
                      _tmpShippingMaxDistance = null;
                    } else {
                      _tmpShippingMaxDistance = _cursor.getInt(_cursorIndexOfShippingMaxDistance);
                    }
                    final Integer _tmpShippingAverageTime;
                    if (_cursor.isNull(_cursorIndexOfShippingAverageTime)) {
                      _tmpShippingAverageTime = null;
                    } else {
                      _tmpShippingAverageTime = _cursor.getInt(_cursorIndexOfShippingAverageTime);
                    }
                    final BigDecimal _tmpNationalShippingFee;
                    final String _tmp_8;
                    _tmp_8 = _cursor.getString(_cursorIndexOfNationalShippingFee);
                    _tmpNationalShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_8);
                    final BigDecimal _tmpForeignShippingFee;
                    final String _tmp_9;
                    _tmp_9 = _cursor.getString(_cursorIndexOfForeignShippingFee);
                    _tmpForeignShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_9);
                    final String _tmpShippingFeeDepartmentId;
                    _tmpShippingFeeDepartmentId = _cursor.getString(_cursorIndexOfShippingFeeDepartmentId);
                    final boolean _tmpOtherEnabled;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfOtherEnabled);
                    _tmpOtherEnabled = _tmp_10 != 0;
                    final String _tmpOtherInfo;
                    _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
                    final String _tmpOtherName;
                    _tmpOtherName = _cursor.getString(_cursorIndexOfOtherName);
                    final BigDecimal _tmpFreeShippingThreshold;
                    final String _tmp_11;
                    _tmp_11 = _cursor.getString(_cursorIndexOfFreeShippingThreshold);
                    _tmpFreeShippingThreshold = __dbConverters.nullableStringToNullableBigDecimal(_tmp_11);
                    _tmpDeliverySettings = new SalesPointDb.DeliverySettings(_tmpPickUpEnabled,_tmpShippingEnabled,_tmpShippingMaxDistance,_tmpShippingAverageTime,_tmpNationalShippingFee,_tmpForeignShippingFee,_tmpShippingFeeDepartmentId,_tmpOtherEnabled,_tmpOtherInfo,_tmpOtherName,_tmpFreeShippingThreshold);
                  }  else  {
                    _tmpDeliverySettings = null;
                  }
                  final SalesPointDb.OrderSettings _tmpOrderSettings;
                  if (!(_cursor.isNull(_cursorIndexOfOrderTimeRequired) && _cursor.isNull(_cursorIndexOfMinimumAmountAllowed) && _cursor.isNull(_cursorIndexOfCancellationTimeThreshold) && _cursor.isNull(_cursorIndexOfDefaultDocumentNumberingId) && _cursor.isNull(_cursorIndexOfDefaultSalesModeId) && _cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime) && _cursor.isNull(_cursorIndexOfWorkingTimeSlotSize))) {
                    final boolean _tmpOrderTimeRequired;
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfOrderTimeRequired);
                    _tmpOrderTimeRequired = _tmp_12 != 0;
                    final BigDecimal _tmpMinimumAmountAllowed;
                    final String _tmp_13;
                    _tmp_13 = _cursor.getString(_cursorIndexOfMinimumAmountAllowed);
                    _tmpMinimumAmountAllowed = __dbConverters.nullableStringToNullableBigDecimal(_tmp_13);
                    final Integer _tmpCancellationTimeThreshold;
                    if (_cursor.isNull(_cursorIndexOfCancellationTimeThreshold)) {
                      _tmpCancellationTimeThreshold = null;
                    } else {
                      _tmpCancellationTimeThreshold = _cursor.getInt(_cursorIndexOfCancellationTimeThreshold);
                    }
                    final String _tmpDefaultDocumentNumberingId;
                    _tmpDefaultDocumentNumberingId = _cursor.getString(_cursorIndexOfDefaultDocumentNumberingId);
                    final String _tmpDefaultSalesModeId;
                    _tmpDefaultSalesModeId = _cursor.getString(_cursorIndexOfDefaultSalesModeId);
                    final Integer _tmpMinimumOrderProcessingTime;
                    if (_cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime)) {
                      _tmpMinimumOrderProcessingTime = null;
                    } else {
                      _tmpMinimumOrderProcessingTime = _cursor.getInt(_cursorIndexOfMinimumOrderProcessingTime);
                    }
                    final Integer _tmpWorkingTimeSlotSize;
                    if (_cursor.isNull(_cursorIndexOfWorkingTimeSlotSize)) {
                      _tmpWorkingTimeSlotSize = null;
                    } else {
                      _tmpWorkingTimeSlotSize = _cursor.getInt(_cursorIndexOfWorkingTimeSlotSize);
                    }
                    _tmpOrderSettings = new SalesPointDb.OrderSettings(_tmpOrderTimeRequired,_tmpMinimumAmountAllowed,_tmpCancellationTimeThreshold,_tmpDefaultDocumentNumberingId,_tmpDefaultSalesModeId,_tmpMinimumOrderProcessingTime,_tmpWorkingTimeSlotSize);
                  }  else  {
                    _tmpOrderSettings = null;
                  }
                  _tmpSalesPoint = new SalesPointDb(_tmpSalesPointId,_tmpFidelitySalesPointId,_tmpLicenseType,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpCountry,_tmpPhoneNumber,_tmpEmail,_tmpImageUrl,_tmpNotifiedFrom,_tmpBuyFrom,_tmpDeliverySettings,_tmpOrderSettings,_tmpDocumentsLimitExceeded);
                }  else  {
                  _tmpSalesPoint = null;
                }
                // Looks up the pre-filled payment type list. If none was found, an empty list is
                // used instead.
                ArrayList<PaymentTypeDb> _tmpPaymentTypesCollection = null;
                if (!_cursor.isNull(_cursorIndexOfSalesPointId)) {
                  final long _tmpKey_1;
                  _tmpKey_1 = _cursor.getLong(_cursorIndexOfSalesPointId);
                  _tmpPaymentTypesCollection = _collectionPaymentTypes.get(_tmpKey_1);
                }
                if (_tmpPaymentTypesCollection == null) {
                  _tmpPaymentTypesCollection = new ArrayList<PaymentTypeDb>();
                }
                _result = new SalesPointCompleteDb();
                _result.setSalesPoint(_tmpSalesPoint);
                _result.setPaymentTypes(_tmpPaymentTypesCollection);
              } else {
                // A null result here produces no emission at all. RxRoom wraps the callable in a
                // `Maybe`, which completes empty on null, so subscribers see nothing until a
                // flagged sales point exists.
                _result = null;
              }
              // Commits the read-only transaction before returning. The cursor and transaction are
              // then closed by the nested `finally` blocks.
              __db.setTransactionSuccessful();
              return _result;
            } finally {
              _cursor.close();
            }
          } finally {
            __db.endTransaction();
          }
        }

        // Releases the pooled statement once the callable is garbage collected, since every re-run
        // reuses it.
        @Override
        public void finalize() {
          _statement.release();
        }
      });
  }

  /**
   * Returns the `ts_pay_profile_api_key` text of a payment type with the given kind on a
   * `buy_from` sales point. It returns null when no row matches.
   */
  @Override
  public String getBuyFromSalesPointTsPayApiKey(final PaymentType paymentType) {
    // There is no `LIMIT`: every matching row is fetched, but only the first is read.
    final String _sql = "SELECT payment_types.ts_pay_profile_api_key FROM sales_points INNER JOIN payment_types ON sales_points.sales_point_id = payment_types.sales_point_id WHERE sales_points.buy_from = 1 AND payment_types.payment_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The enum parameter is converted the same way stored values are. A null converted value binds
    // NULL and matches no row.
    final String _tmp = __dbConverters.paymentTypeToString(paymentType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Reads column 0, the only selected column, without a name lookup.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the id of the first sales point flagged `buy_from` that has the given license type, or
   * null.
   */
  @Override
  public Long getBuyingFromSalesPointId(final LicenseType license) {
    // Both conditions must hold. With a null license string the second condition is never true, so
    // the result is null.
    final String _sql = "SELECT sales_point_id FROM sales_points WHERE buy_from=1 AND license_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __dbConverters.licenseTypeToString(license);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp_1;
        // The boxed id stays null for a NULL column. The method also returns null when no row
        // matches.
        if (_cursor.isNull(0)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(0);
        }
        _result = _tmp_1;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the minimum order amount of the first `buy_from` sales point, and re-emits after each
   * change to `sales_points`.
   */
  @Override
  public Observable<BigDecimal> getMinimumAmountObservable() {
    final String _sql = "SELECT order_settings_minimum_amount_allowed FROM sales_points WHERE buy_from = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[]{"sales_points"}, new Callable<BigDecimal>() {
      @Override
      public BigDecimal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BigDecimal _result;
          // Takes the first flagged row only. Its stored text becomes a `BigDecimal` through the
          // converter.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            _tmp = _cursor.getString(0);
            _result = __dbConverters.nullableStringToNullableBigDecimal(_tmp);
          } else {
            // With no flagged row the result is null, and RxRoom then skips the emission instead
            // of sending null downstream.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement when the callable itself is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists the fidelity sales point ids, not the local `sales_point_id` values, of every sales
   * point flagged `notified_from`.
   */
  @Override
  public List<Long> getNotifyingFromSalesPointId() {
    final String _sql = "SELECT fidelity_sales_point_id FROM sales_points WHERE notified_from=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count. With no flagged rows the method returns an empty list.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL id becomes a null element rather than being skipped, so the list size always
        // equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a lightweight `SalesPointConfiguration` per sales point from five columns, without the
   * settings groups.
   */
  @Override
  public List<SalesPointConfiguration> getSalesPointConfigurations() {
    // Selects only the five columns needed, so the full-row mapping and the converters for the
    // other columns are skipped.
    final String _sql = "SELECT sales_point_id, fidelity_sales_point_id, license_type, notified_from, buy_from FROM sales_points";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_point_id");
      final int _cursorIndexOfFidelitySalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "fidelity_sales_point_id");
      final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "license_type");
      final int _cursorIndexOfNotifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "notified_from");
      final int _cursorIndexOfBuyFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_from");
      final List<SalesPointConfiguration> _result = new ArrayList<SalesPointConfiguration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SalesPointConfiguration _item;
        final long _tmpId;
        // `sales_point_id` is passed as the configuration's id and the fidelity id as its second
        // argument.
        _tmpId = _cursor.getLong(_cursorIndexOfSalesPointId);
        final long _tmpFidelityId;
        _tmpFidelityId = _cursor.getLong(_cursorIndexOfFidelitySalesPointId);
        final LicenseType _tmpLicenseType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLicenseType);
        _tmpLicenseType = __dbConverters.stringToLicenceType(_tmp);
        final boolean _tmpNotifiedFrom;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNotifiedFrom);
        _tmpNotifiedFrom = _tmp_1 != 0;
        final boolean _tmpBuyFrom;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBuyFrom);
        _tmpBuyFrom = _tmp_2 != 0;
        // The positional arguments are: id, fidelity id, license, `notifiedFrom`, `buyFrom`.
        _item = new SalesPointConfiguration(_tmpId,_tmpFidelityId,_tmpLicenseType,_tmpNotifiedFrom,_tmpBuyFrom);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking one-shot read of all sales points without payment types, mapped the same way as
   * `getSalesPointsObservable`.
   */
  @Override
  public List<SalesPointDb> getSalesPoints() {
    final String _sql = "SELECT * FROM sales_points";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_point_id");
      final int _cursorIndexOfFidelitySalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "fidelity_sales_point_id");
      final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "license_type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfNotifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "notified_from");
      final int _cursorIndexOfBuyFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_from");
      final int _cursorIndexOfDocumentsLimitExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_limit_exceeded");
      final int _cursorIndexOfPickUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_pick_up_enabled");
      final int _cursorIndexOfShippingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_enabled");
      final int _cursorIndexOfShippingMaxDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_max_distance");
      final int _cursorIndexOfShippingAverageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_average_time");
      final int _cursorIndexOfNationalShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_national_shipping_fee");
      final int _cursorIndexOfForeignShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_foreign_shipping_fee");
      final int _cursorIndexOfShippingFeeDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_fee_department_id");
      final int _cursorIndexOfOtherEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_enabled");
      final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_info");
      final int _cursorIndexOfOtherName = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_name");
      final int _cursorIndexOfFreeShippingThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_free_shipping_threshold");
      final int _cursorIndexOfOrderTimeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_order_time_required");
      final int _cursorIndexOfMinimumAmountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_amount_allowed");
      final int _cursorIndexOfCancellationTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_cancellation_time_threshold");
      final int _cursorIndexOfDefaultDocumentNumberingId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_document_numbering_id");
      final int _cursorIndexOfDefaultSalesModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_sales_mode_id");
      final int _cursorIndexOfMinimumOrderProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_order_processing_time");
      final int _cursorIndexOfWorkingTimeSlotSize = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_working_time_slot_size");
      // The list size equals the row count; an empty table gives an empty list.
      final List<SalesPointDb> _result = new ArrayList<SalesPointDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SalesPointDb _item;
        final long _tmpSalesPointId;
        _tmpSalesPointId = _cursor.getLong(_cursorIndexOfSalesPointId);
        final long _tmpFidelitySalesPointId;
        _tmpFidelitySalesPointId = _cursor.getLong(_cursorIndexOfFidelitySalesPointId);
        final LicenseType _tmpLicenseType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLicenseType);
        _tmpLicenseType = __dbConverters.stringToLicenceType(_tmp);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final BigDecimal _tmpLatitude;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLatitude);
        _tmpLatitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_1);
        final BigDecimal _tmpLongitude;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLongitude);
        _tmpLongitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_2);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpNotifiedFrom;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifiedFrom);
        _tmpNotifiedFrom = _tmp_3 != 0;
        final boolean _tmpBuyFrom;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBuyFrom);
        _tmpBuyFrom = _tmp_4 != 0;
        final boolean _tmpDocumentsLimitExceeded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDocumentsLimitExceeded);
        _tmpDocumentsLimitExceeded = _tmp_5 != 0;
        final SalesPointDb.DeliverySettings _tmpDeliverySettings;
        // Delivery settings are rebuilt only when some column in their group holds a value.
        if (!(_cursor.isNull(_cursorIndexOfPickUpEnabled) && _cursor.isNull(_cursorIndexOfShippingEnabled) && _cursor.isNull(_cursorIndexOfShippingMaxDistance) && _cursor.isNull(_cursorIndexOfShippingAverageTime) && _cursor.isNull(_cursorIndexOfNationalShippingFee) && _cursor.isNull(_cursorIndexOfForeignShippingFee) && _cursor.isNull(_cursorIndexOfShippingFeeDepartmentId) && _cursor.isNull(_cursorIndexOfOtherEnabled) && _cursor.isNull(_cursorIndexOfOtherInfo) && _cursor.isNull(_cursorIndexOfOtherName) && _cursor.isNull(_cursorIndexOfFreeShippingThreshold))) {
          final boolean _tmpPickUpEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfPickUpEnabled);
          _tmpPickUpEnabled = _tmp_6 != 0;
          final boolean _tmpShippingEnabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfShippingEnabled);
          _tmpShippingEnabled = _tmp_7 != 0;
          final Integer _tmpShippingMaxDistance;
          if (_cursor.isNull(_cursorIndexOfShippingMaxDistance)) {
            _tmpShippingMaxDistance = null;
          } else {
            _tmpShippingMaxDistance = _cursor.getInt(_cursorIndexOfShippingMaxDistance);
          }
          final Integer _tmpShippingAverageTime;
          if (_cursor.isNull(_cursorIndexOfShippingAverageTime)) {
            _tmpShippingAverageTime = null;
          } else {
            _tmpShippingAverageTime = _cursor.getInt(_cursorIndexOfShippingAverageTime);
          }
          final BigDecimal _tmpNationalShippingFee;
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfNationalShippingFee);
          _tmpNationalShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_8);
          final BigDecimal _tmpForeignShippingFee;
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfForeignShippingFee);
          _tmpForeignShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_9);
          final String _tmpShippingFeeDepartmentId;
          _tmpShippingFeeDepartmentId = _cursor.getString(_cursorIndexOfShippingFeeDepartmentId);
          final boolean _tmpOtherEnabled;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfOtherEnabled);
          _tmpOtherEnabled = _tmp_10 != 0;
          final String _tmpOtherInfo;
          _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
          final String _tmpOtherName;
          _tmpOtherName = _cursor.getString(_cursorIndexOfOtherName);
          final BigDecimal _tmpFreeShippingThreshold;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfFreeShippingThreshold);
          _tmpFreeShippingThreshold = __dbConverters.nullableStringToNullableBigDecimal(_tmp_11);
          _tmpDeliverySettings = new SalesPointDb.DeliverySettings(_tmpPickUpEnabled,_tmpShippingEnabled,_tmpShippingMaxDistance,_tmpShippingAverageTime,_tmpNationalShippingFee,_tmpForeignShippingFee,_tmpShippingFeeDepartmentId,_tmpOtherEnabled,_tmpOtherInfo,_tmpOtherName,_tmpFreeShippingThreshold);
        }  else  {
          _tmpDeliverySettings = null;
        }
        final SalesPointDb.OrderSettings _tmpOrderSettings;
        // The same rule decides whether the order settings are rebuilt or left null.
        if (!(_cursor.isNull(_cursorIndexOfOrderTimeRequired) && _cursor.isNull(_cursorIndexOfMinimumAmountAllowed) && _cursor.isNull(_cursorIndexOfCancellationTimeThreshold) && _cursor.isNull(_cursorIndexOfDefaultDocumentNumberingId) && _cursor.isNull(_cursorIndexOfDefaultSalesModeId) && _cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime) && _cursor.isNull(_cursorIndexOfWorkingTimeSlotSize))) {
          final boolean _tmpOrderTimeRequired;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfOrderTimeRequired);
          _tmpOrderTimeRequired = _tmp_12 != 0;
          final BigDecimal _tmpMinimumAmountAllowed;
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfMinimumAmountAllowed);
          _tmpMinimumAmountAllowed = __dbConverters.nullableStringToNullableBigDecimal(_tmp_13);
          final Integer _tmpCancellationTimeThreshold;
          if (_cursor.isNull(_cursorIndexOfCancellationTimeThreshold)) {
            _tmpCancellationTimeThreshold = null;
          } else {
            _tmpCancellationTimeThreshold = _cursor.getInt(_cursorIndexOfCancellationTimeThreshold);
          }
          final String _tmpDefaultDocumentNumberingId;
          _tmpDefaultDocumentNumberingId = _cursor.getString(_cursorIndexOfDefaultDocumentNumberingId);
          final String _tmpDefaultSalesModeId;
          _tmpDefaultSalesModeId = _cursor.getString(_cursorIndexOfDefaultSalesModeId);
          final Integer _tmpMinimumOrderProcessingTime;
          if (_cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime)) {
            _tmpMinimumOrderProcessingTime = null;
          } else {
            _tmpMinimumOrderProcessingTime = _cursor.getInt(_cursorIndexOfMinimumOrderProcessingTime);
          }
          final Integer _tmpWorkingTimeSlotSize;
          if (_cursor.isNull(_cursorIndexOfWorkingTimeSlotSize)) {
            _tmpWorkingTimeSlotSize = null;
          } else {
            _tmpWorkingTimeSlotSize = _cursor.getInt(_cursorIndexOfWorkingTimeSlotSize);
          }
          _tmpOrderSettings = new SalesPointDb.OrderSettings(_tmpOrderTimeRequired,_tmpMinimumAmountAllowed,_tmpCancellationTimeThreshold,_tmpDefaultDocumentNumberingId,_tmpDefaultSalesModeId,_tmpMinimumOrderProcessingTime,_tmpWorkingTimeSlotSize);
        }  else  {
          _tmpOrderSettings = null;
        }
        // Again, the two settings groups come before the documents-limit flag in the constructor.
        _item = new SalesPointDb(_tmpSalesPointId,_tmpFidelitySalesPointId,_tmpLicenseType,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpCountry,_tmpPhoneNumber,_tmpEmail,_tmpImageUrl,_tmpNotifiedFrom,_tmpBuyFrom,_tmpDeliverySettings,_tmpOrderSettings,_tmpDocumentsLimitExceeded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every sales point paired with its payment types. It is the all-rows counterpart of
   * `getBuyFromSalesPoint`.
   */
  @Override
  public List<SalesPointCompleteDb> getSalesPointsComplete() {
    final String _sql = "SELECT * FROM sales_points";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // One transaction spans the sales point query and every batched payment type query, so the
    // pairs are consistent with each other.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfSalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_point_id");
        final int _cursorIndexOfFidelitySalesPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "fidelity_sales_point_id");
        final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "license_type");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
        final int _cursorIndexOfNotifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "notified_from");
        final int _cursorIndexOfBuyFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_from");
        final int _cursorIndexOfDocumentsLimitExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_limit_exceeded");
        final int _cursorIndexOfPickUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_pick_up_enabled");
        final int _cursorIndexOfShippingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_enabled");
        final int _cursorIndexOfShippingMaxDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_max_distance");
        final int _cursorIndexOfShippingAverageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_average_time");
        final int _cursorIndexOfNationalShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_national_shipping_fee");
        final int _cursorIndexOfForeignShippingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_foreign_shipping_fee");
        final int _cursorIndexOfShippingFeeDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_shipping_fee_department_id");
        final int _cursorIndexOfOtherEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_enabled");
        final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_info");
        final int _cursorIndexOfOtherName = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_other_name");
        final int _cursorIndexOfFreeShippingThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_settings_free_shipping_threshold");
        final int _cursorIndexOfOrderTimeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_order_time_required");
        final int _cursorIndexOfMinimumAmountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_amount_allowed");
        final int _cursorIndexOfCancellationTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_cancellation_time_threshold");
        final int _cursorIndexOfDefaultDocumentNumberingId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_document_numbering_id");
        final int _cursorIndexOfDefaultSalesModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_default_sales_mode_id");
        final int _cursorIndexOfMinimumOrderProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_minimum_order_processing_time");
        final int _cursorIndexOfWorkingTimeSlotSize = CursorUtil.getColumnIndexOrThrow(_cursor, "order_settings_working_time_slot_size");
        final androidx.collection.LongSparseArray<ArrayList<PaymentTypeDb>> _collectionPaymentTypes = new androidx.collection.LongSparseArray<ArrayList<PaymentTypeDb>>();
        // First pass over all rows: one empty list per distinct id, ready for `fillPaymentTypes`.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfSalesPointId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfSalesPointId);
            ArrayList<PaymentTypeDb> _tmpRelation = _collectionPaymentTypes.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<PaymentTypeDb>();
              _collectionPaymentTypes.put(_tmpKey, _tmpRelation);
            }
          }
        }
        // Rewinding is required here, because the mapping loop below uses `moveToNext` and would
        // otherwise start past the last row and map nothing.
        _cursor.moveToPosition(-1);
        // A table with more than 999 sales points is loaded in several chunked queries, but all of
        // them run inside this same transaction.
        fillPaymentTypes(_collectionPaymentTypes);
        // The result is presized to the sales point row count. Each row produces exactly one
        // `SalesPointCompleteDb`.
        final List<SalesPointCompleteDb> _result = new ArrayList<SalesPointCompleteDb>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final SalesPointCompleteDb _item;
          final SalesPointDb _tmpSalesPoint;
          // Each sales point is built unless its whole row is NULL. Real rows always pass this
          // check because of their non-NULL ids.
          if (!(_cursor.isNull(_cursorIndexOfSalesPointId) && _cursor.isNull(_cursorIndexOfFidelitySalesPointId) && _cursor.isNull(_cursorIndexOfLicenseType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfNotifiedFrom) && _cursor.isNull(_cursorIndexOfBuyFrom) && _cursor.isNull(_cursorIndexOfDocumentsLimitExceeded) && _cursor.isNull(_cursorIndexOfPickUpEnabled) && _cursor.isNull(_cursorIndexOfShippingEnabled) && _cursor.isNull(_cursorIndexOfShippingMaxDistance) && _cursor.isNull(_cursorIndexOfShippingAverageTime) && _cursor.isNull(_cursorIndexOfNationalShippingFee) && _cursor.isNull(_cursorIndexOfForeignShippingFee) && _cursor.isNull(_cursorIndexOfShippingFeeDepartmentId) && _cursor.isNull(_cursorIndexOfOtherEnabled) && _cursor.isNull(_cursorIndexOfOtherInfo) && _cursor.isNull(_cursorIndexOfOtherName) && _cursor.isNull(_cursorIndexOfFreeShippingThreshold) && _cursor.isNull(_cursorIndexOfOrderTimeRequired) && _cursor.isNull(_cursorIndexOfMinimumAmountAllowed) && _cursor.isNull(_cursorIndexOfCancellationTimeThreshold) && _cursor.isNull(_cursorIndexOfDefaultDocumentNumberingId) && _cursor.isNull(_cursorIndexOfDefaultSalesModeId) && _cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime) && _cursor.isNull(_cursorIndexOfWorkingTimeSlotSize))) {
            final long _tmpSalesPointId;
            _tmpSalesPointId = _cursor.getLong(_cursorIndexOfSalesPointId);
            final long _tmpFidelitySalesPointId;
            _tmpFidelitySalesPointId = _cursor.getLong(_cursorIndexOfFidelitySalesPointId);
            final LicenseType _tmpLicenseType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLicenseType);
            _tmpLicenseType = __dbConverters.stringToLicenceType(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final BigDecimal _tmpLatitude;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLatitude);
            _tmpLatitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_1);
            final BigDecimal _tmpLongitude;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLongitude);
            _tmpLongitude = __dbConverters.nullableStringToNullableBigDecimal(_tmp_2);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final boolean _tmpNotifiedFrom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotifiedFrom);
            _tmpNotifiedFrom = _tmp_3 != 0;
            final boolean _tmpBuyFrom;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBuyFrom);
            _tmpBuyFrom = _tmp_4 != 0;
            final boolean _tmpDocumentsLimitExceeded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDocumentsLimitExceeded);
            _tmpDocumentsLimitExceeded = _tmp_5 != 0;
            final SalesPointDb.DeliverySettings _tmpDeliverySettings;
            if (!(_cursor.isNull(_cursorIndexOfPickUpEnabled) && _cursor.isNull(_cursorIndexOfShippingEnabled) && _cursor.isNull(_cursorIndexOfShippingMaxDistance) && _cursor.isNull(_cursorIndexOfShippingAverageTime) && _cursor.isNull(_cursorIndexOfNationalShippingFee) && _cursor.isNull(_cursorIndexOfForeignShippingFee) && _cursor.isNull(_cursorIndexOfShippingFeeDepartmentId) && _cursor.isNull(_cursorIndexOfOtherEnabled) && _cursor.isNull(_cursorIndexOfOtherInfo) && _cursor.isNull(_cursorIndexOfOtherName) && _cursor.isNull(_cursorIndexOfFreeShippingThreshold))) {
              final boolean _tmpPickUpEnabled;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfPickUpEnabled);
              _tmpPickUpEnabled = _tmp_6 != 0;
              final boolean _tmpShippingEnabled;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfShippingEnabled);
              _tmpShippingEnabled = _tmp_7 != 0;
              final Integer _tmpShippingMaxDistance;
              if (_cursor.isNull(_cursorIndexOfShippingMaxDistance)) {
                _tmpShippingMaxDistance = null;
              } else {
                _tmpShippingMaxDistance = _cursor.getInt(_cursorIndexOfShippingMaxDistance);
              }
              final Integer _tmpShippingAverageTime;
              if (_cursor.isNull(_cursorIndexOfShippingAverageTime)) {
                _tmpShippingAverageTime = null;
              } else {
                _tmpShippingAverageTime = _cursor.getInt(_cursorIndexOfShippingAverageTime);
              }
              final BigDecimal _tmpNationalShippingFee;
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfNationalShippingFee);
              _tmpNationalShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_8);
              final BigDecimal _tmpForeignShippingFee;
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfForeignShippingFee);
              _tmpForeignShippingFee = __dbConverters.nullableStringToNullableBigDecimal(_tmp_9);
              final String _tmpShippingFeeDepartmentId;
              _tmpShippingFeeDepartmentId = _cursor.getString(_cursorIndexOfShippingFeeDepartmentId);
              final boolean _tmpOtherEnabled;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfOtherEnabled);
              _tmpOtherEnabled = _tmp_10 != 0;
              final String _tmpOtherInfo;
              _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
              final String _tmpOtherName;
              _tmpOtherName = _cursor.getString(_cursorIndexOfOtherName);
              final BigDecimal _tmpFreeShippingThreshold;
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfFreeShippingThreshold);
              _tmpFreeShippingThreshold = __dbConverters.nullableStringToNullableBigDecimal(_tmp_11);
              _tmpDeliverySettings = new SalesPointDb.DeliverySettings(_tmpPickUpEnabled,_tmpShippingEnabled,_tmpShippingMaxDistance,_tmpShippingAverageTime,_tmpNationalShippingFee,_tmpForeignShippingFee,_tmpShippingFeeDepartmentId,_tmpOtherEnabled,_tmpOtherInfo,_tmpOtherName,_tmpFreeShippingThreshold);
            }  else  {
              _tmpDeliverySettings = null;
            }
            final SalesPointDb.OrderSettings _tmpOrderSettings;
            if (!(_cursor.isNull(_cursorIndexOfOrderTimeRequired) && _cursor.isNull(_cursorIndexOfMinimumAmountAllowed) && _cursor.isNull(_cursorIndexOfCancellationTimeThreshold) && _cursor.isNull(_cursorIndexOfDefaultDocumentNumberingId) && _cursor.isNull(_cursorIndexOfDefaultSalesModeId) && _cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime) && _cursor.isNull(_cursorIndexOfWorkingTimeSlotSize))) {
              final boolean _tmpOrderTimeRequired;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfOrderTimeRequired);
              _tmpOrderTimeRequired = _tmp_12 != 0;
              final BigDecimal _tmpMinimumAmountAllowed;
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfMinimumAmountAllowed);
              _tmpMinimumAmountAllowed = __dbConverters.nullableStringToNullableBigDecimal(_tmp_13);
              final Integer _tmpCancellationTimeThreshold;
              if (_cursor.isNull(_cursorIndexOfCancellationTimeThreshold)) {
                _tmpCancellationTimeThreshold = null;
              } else {
                _tmpCancellationTimeThreshold = _cursor.getInt(_cursorIndexOfCancellationTimeThreshold);
              }
              final String _tmpDefaultDocumentNumberingId;
              _tmpDefaultDocumentNumberingId = _cursor.getString(_cursorIndexOfDefaultDocumentNumberingId);
              final String _tmpDefaultSalesModeId;
              _tmpDefaultSalesModeId = _cursor.getString(_cursorIndexOfDefaultSalesModeId);
              final Integer _tmpMinimumOrderProcessingTime;
              if (_cursor.isNull(_cursorIndexOfMinimumOrderProcessingTime)) {
                _tmpMinimumOrderProcessingTime = null;
              } else {
                _tmpMinimumOrderProcessingTime = _cursor.getInt(_cursorIndexOfMinimumOrderProcessingTime);
              }
              final Integer _tmpWorkingTimeSlotSize;
              if (_cursor.isNull(_cursorIndexOfWorkingTimeSlotSize)) {
                _tmpWorkingTimeSlotSize = null;
              } else {
                _tmpWorkingTimeSlotSize = _cursor.getInt(_cursorIndexOfWorkingTimeSlotSize);
              }
              _tmpOrderSettings = new SalesPointDb.OrderSettings(_tmpOrderTimeRequired,_tmpMinimumAmountAllowed,_tmpCancellationTimeThreshold,_tmpDefaultDocumentNumberingId,_tmpDefaultSalesModeId,_tmpMinimumOrderProcessingTime,_tmpWorkingTimeSlotSize);
            }  else  {
              _tmpOrderSettings = null;
            }
            _tmpSalesPoint = new SalesPointDb(_tmpSalesPointId,_tmpFidelitySalesPointId,_tmpLicenseType,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpCountry,_tmpPhoneNumber,_tmpEmail,_tmpImageUrl,_tmpNotifiedFrom,_tmpBuyFrom,_tmpDeliverySettings,_tmpOrderSettings,_tmpDocumentsLimitExceeded);
          }  else  {
            _tmpSalesPoint = null;
          }
          // A sales point with no payment types gets an empty list: its list was created in the
          // first pass and never filled.
          ArrayList<PaymentTypeDb> _tmpPaymentTypesCollection = null;
          if (!_cursor.isNull(_cursorIndexOfSalesPointId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfSalesPointId);
            _tmpPaymentTypesCollection = _collectionPaymentTypes.get(_tmpKey_1);
          }
          if (_tmpPaymentTypesCollection == null) {
            _tmpPaymentTypesCollection = new ArrayList<PaymentTypeDb>();
          }
          _item = new SalesPointCompleteDb();
          _item.setSalesPoint(_tmpSalesPoint);
          _item.setPaymentTypes(_tmpPaymentTypesCollection);
          // Entries are added in cursor order. The query has no `ORDER BY`, so callers should not
          // rely on any particular ordering.
          _result.add(_item);
        }
        // Commits the read-only transaction. The cursor and pooled statement are released before
        // `endTransaction` runs.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
