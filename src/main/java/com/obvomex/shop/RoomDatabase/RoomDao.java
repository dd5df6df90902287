package com.obvomex.shop.RoomDatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The cart's queries. Java, so that callers may read the rows both as {@code products} and as
 * {@code getProducts()}.
 */
@Dao
public interface RoomDao {
    /** Every cart row, oldest first. */
    @Query("SELECT * FROM CartTableEntity ORDER BY id")
    List<CartTableEntity> getProducts();

    /** Adds a row; an id of 0 gets the next free id. */
    @Insert
    void insert(CartTableEntity product);

    /** Rewrites the row with the same id, for a changed quantity. */
    @Update
    void update(CartTableEntity product);

    /** Removes the row with the same id. */
    @Delete
    void delete(CartTableEntity product);
}
