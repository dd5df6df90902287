/*
 * Subclass of AppDatabase that declares thirteen SQLite tables and hands out the five DAO
 * implementations that work on them. f builds an anonymous callback object and passes it, with the
 * context and name taken from the config, to config.c to obtain the helper it returns. Inside that
 * callback, a creates the tables, b drops them, d stores the handle and notifies the registered
 * callbacks, and g checks each table in the file against the expected columns. e gives the same
 * thirteen names to an InvalidationTracker, and d empties every table in one run. Each DAO getter
 * builds its implementation at most once, passing this object in, and caches it in a volatile
 * field.
 */
package com.obvomex.shop.base;

import android.content.Context;

import androidx.room.InvalidationTracker;

import dao.AsyncDashboardDao;
import dao.AsyncDashboardDaoImpl;
import dao.BlogCategoryDao;
import dao.BlogCategoryDaoImpl;
import dao.MenuDao;
import dao.MenuDaoImpl;
import dao.PageDao;
import dao.PageDaoImpl;
import dao.PostDao;
import dao.PostDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qg.l_2;

import t4.g_2;
import t4.t;
import t4.u_2;

/**
 * Each table name appears in five places that must change together: the CREATE statement in the
 * callback's a, the DROP in its b, the column check in its g, the name list in e and the DELETE in
 * d. A table added to a but not to g goes unchecked. One missing from e is not passed to the
 * tracker, and one missing from d keeps its rows when everything else is cleared.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for getPageDao. It is written only inside the synchronized block. Because it is
  // volatile, a thread that reads it without the lock sees either null or the fully constructed
  // PageDaoImpl, never a half-built object.
  public volatile PageDaoImpl _pageDao;

  // Cache for getBlogCategoryDao, filled lazily under the same lock and published through volatile
  // in the same way as _pageDao.
  public volatile BlogCategoryDaoImpl _blogCategoryDao;

  // Cache for getMenuDao. It follows the same null-then-lock-then-recheck rule as the other four
  // DAO fields.
  public volatile MenuDaoImpl _menuDao;

  // Cache for getPostDao. Once it is set to non-null it is never written again.
  public volatile PostDaoImpl _postDao;

  // Cache for getAsyncDashboardDao, filled lazily under the lock on this object.
  public volatile AsyncDashboardDaoImpl _asyncDashboardDao;

  // The SQL inside the anonymous class does not run here. This method only builds the callback and
  // the helper configuration, then returns whatever config.c.a produces from them.
  @Override
  public final y4.c_2 f(final g_2 config) {
    // The callback is built with the argument 1. After its body it also receives two hex string
    // literals. The first of these is the same literal that a writes into room_master_table, so
    // editing one without the other leaves the two out of step.
    final u_2 _openCallback = new u_2(config, new u_2.a_2(1) {
      // Creates all thirteen tables plus room_master_table. Every statement uses IF NOT EXISTS, so
      // running a again on a file that already holds these tables leaves them and their rows as
      // they are.
      @Override
      public final void a(final z4.c_2 _db) {
        // page_details repeats the six pages columns with the same types and key, then adds
        // content and link. Both columns are NOT NULL.
        _db.q("CREATE TABLE IF NOT EXISTS `pages` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
        _db.q("CREATE TABLE IF NOT EXISTS `page_details` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, `content` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
        // Here term_id is an INTEGER key and parent is TEXT. blog_categories below reverses both:
        // term_id is TEXT and parent is INTEGER. The checks in g mirror each table's own types.
        _db.q("CREATE TABLE IF NOT EXISTS `categories` (`term_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
        _db.q("CREATE TABLE IF NOT EXISTS `blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
        // 18 columns. Only author, content, excerpt and embedded may be null. It carries every
        // posts column plus rest_base and post_type.
        _db.q("CREATE TABLE IF NOT EXISTS `custom_post` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, `rest_base` TEXT NOT NULL, `post_type` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
        // Same columns as blog_categories plus a NOT NULL children column, keyed by the TEXT
        // term_id.
        _db.q("CREATE TABLE IF NOT EXISTS `all_blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
        // Keyed by item_type. value is its only nullable column; enable is stored as INTEGER.
        _db.q("CREATE TABLE IF NOT EXISTS `async_dashboard` (`item_type` TEXT NOT NULL, `enable` INTEGER NOT NULL, `label` TEXT NOT NULL, `position` TEXT NOT NULL, `style` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`item_type`))");
        // Unlike posts and custom_post, author here is NOT NULL. The table also has no taxonomyMap
        // column, which leaves 15 columns.
        _db.q("CREATE TABLE IF NOT EXISTS `post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, PRIMARY KEY(`post_id`))");
        _db.q("CREATE TABLE IF NOT EXISTS `posts` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
        // The only table whose key column is called id rather than a name ending in _id.
        _db.q("CREATE TABLE IF NOT EXISTS `main_taxonomy` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `name` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `link` TEXT NOT NULL, `rest_base` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // post_details plus a NOT NULL post_type column, so 16 columns, with author again NOT
        // NULL.
        _db.q("CREATE TABLE IF NOT EXISTS `custom_post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `post_type` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
        // primary_menu and secondary_menu share an identical column list and key, so a change to
        // one is usually mirrored in the other and in both checks in g.
        _db.q("CREATE TABLE IF NOT EXISTS `primary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
        _db.q("CREATE TABLE IF NOT EXISTS `secondary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
        // Not listed in b, e or d, so dropping or clearing the data tables leaves this table and
        // its row in place.
        _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under the fixed id 42 keeps a single row. Running a again overwrites
        // that row rather than failing on the INTEGER PRIMARY KEY.
        _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0515197819f497bdc0f3f6227bb0ae77')");
      }

      // Drops the same thirteen tables that a creates, but not room_master_table, then walks the
      // registered callback list.
      @Override
      public final void b(final z4.c_2 _db) {
        _db.q("DROP TABLE IF EXISTS `pages`");
        _db.q("DROP TABLE IF EXISTS `page_details`");
        _db.q("DROP TABLE IF EXISTS `categories`");
        _db.q("DROP TABLE IF EXISTS `blog_categories`");
        _db.q("DROP TABLE IF EXISTS `custom_post`");
        _db.q("DROP TABLE IF EXISTS `all_blog_categories`");
        _db.q("DROP TABLE IF EXISTS `async_dashboard`");
        _db.q("DROP TABLE IF EXISTS `post_details`");
        _db.q("DROP TABLE IF EXISTS `posts`");
        _db.q("DROP TABLE IF EXISTS `main_taxonomy`");
        _db.q("DROP TABLE IF EXISTS `custom_post_details`");
        _db.q("DROP TABLE IF EXISTS `primary_menu`");
        _db.q("DROP TABLE IF EXISTS `secondary_menu`");
        // The list in g is read into a local once; when it is null the loop is skipped.
        final List<? extends t.b_2> _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (t.b_2 _callback : _callbacks) {
            // Only a null check on each registered callback
            _callback.getClass();
          }
        }
      }

      // Runs no SQL on _db. It only walks the callback list in g, in the same way b does after its
      // drops.
      @Override
      public final void c(final z4.c_2 _db) {
        final List<? extends t.b_2> _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (t.b_2 _callback : _callbacks) {
            // Only a null check on each registered callback
            _callback.getClass();
          }
        }
      }

      // Opening sequence. It stores the handle, passes it to m, then gives it to each registered
      // callback in list order.
      @Override
      public final void d(final z4.c_2 _db) {
        // Stored before m and the callbacks run, so anything they reach through this outer object
        // already sees the new _db.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.m(_db);
        final List<? extends t.b_2> _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (t.b_2 _callback : _callbacks) {
            // Every callback gets the same handle. If one throws, the callbacks after it in the
            // list are not called.
            _callback.a(_db);
          }
        }
      }

      @Override
      public final void e() {
      }

      // Passes the handle straight to v4.b_2.a and does nothing else.
      @Override
      public final void f(final z4.c_2 _db) {
        v4.b_2.a(_db);
      }

      // Checks the thirteen tables in the same order as the CREATE statements. For each one it
      // builds the expected shape, reads the actual shape from _db by table name, and returns a
      // false result with an Expected/Found message on the first mismatch.
      @Override
      public final u_2.b_2 g(final z4.c_2 _db) {
        // The map capacity equals the column count: 6 for pages. Each entry is keyed by column
        // name and built from the name, the declared type, a boolean that is true exactly where
        // the CREATE statement says NOT NULL, 1 for the PRIMARY KEY column and 0 for the rest,
        // then null and 1.
        final HashMap<String, v4.c_2.a_2> _columnsPages = new HashMap<String, v4.c_2.a_2>(6);
        _columnsPages.put("page_id", new v4.c_2.a_2("page_id", "TEXT", true, 1, null, 1));
        _columnsPages.put("title", new v4.c_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsPages.put("status", new v4.c_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsPages.put("parent_id", new v4.c_2.a_2("parent_id", "INTEGER", true, 0, null, 1));
        _columnsPages.put("type", new v4.c_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsPages.put("slug", new v4.c_2.a_2("slug", "TEXT", true, 0, null, 1));
        // Both sets are empty, so the expected shape for pages lists no foreign keys and no
        // indices. The same holds for every table below.
        final HashSet _foreignKeysPages = new HashSet<>(0);
        final HashSet _indicesPages = new HashSet<>(0);
        final v4.c_2 _infoPages = new v4.c_2("pages", _columnsPages, _foreignKeysPages, _indicesPages);
        // The actual shape of the pages table is read from _db by name, so it reflects the file as
        // it is now, not the CREATE statement.
        final v4.c_2 _existingPages = v4.c_2.a(_db, "pages");
        // On a mismatch the method returns at once and later tables are not checked. The message
        // names the table and its entity class and prints both shapes, which shows which column
        // differs.
        if (!_infoPages.equals(_existingPages)) {
          return new u_2.b_2(false, "pages(com.obvomex.shop.entity.PagesEntity).\n"
                  + " Expected:\n" + _infoPages + "\n"
                  + " Found:\n" + _existingPages);
        }
        // Eight entries, the six from pages plus content and link, each true because the CREATE
        // statement marks every column NOT NULL.
        final HashMap<String, v4.c_2.a_2> _columnsPageDetails = new HashMap<String, v4.c_2.a_2>(8);
        _columnsPageDetails.put("page_id", new v4.c_2.a_2("page_id", "TEXT", true, 1, null, 1));
        _columnsPageDetails.put("title", new v4.c_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("status", new v4.c_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("parent_id", new v4.c_2.a_2("parent_id", "INTEGER", true, 0, null, 1));
        _columnsPageDetails.put("type", new v4.c_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("slug", new v4.c_2.a_2("slug", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("content", new v4.c_2.a_2("content", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("link", new v4.c_2.a_2("link", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPageDetails = new HashSet<>(0);
        final HashSet _indicesPageDetails = new HashSet<>(0);
        final v4.c_2 _infoPageDetails = new v4.c_2("page_details", _columnsPageDetails, _foreignKeysPageDetails, _indicesPageDetails);
        final v4.c_2 _existingPageDetails = v4.c_2.a(_db, "page_details");
        if (!_infoPageDetails.equals(_existingPageDetails)) {
          return new u_2.b_2(false, "page_details(com.obvomex.shop.entity.PageDetailsEntity).\n"
                  + " Expected:\n" + _infoPageDetails + "\n"
                  + " Found:\n" + _existingPageDetails);
        }
        // term_id is checked as INTEGER here. A file whose categories key was created as TEXT
        // would fail this comparison.
        final HashMap<String, v4.c_2.a_2> _columnsCategories = new HashMap<String, v4.c_2.a_2>(4);
        _columnsCategories.put("term_id", new v4.c_2.a_2("term_id", "INTEGER", true, 1, null, 1));
        _columnsCategories.put("name", new v4.c_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsCategories.put("parent", new v4.c_2.a_2("parent", "TEXT", true, 0, null, 1));
        _columnsCategories.put("children", new v4.c_2.a_2("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCategories = new HashSet<>(0);
        final HashSet _indicesCategories = new HashSet<>(0);
        final v4.c_2 _infoCategories = new v4.c_2("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final v4.c_2 _existingCategories = v4.c_2.a(_db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new u_2.b_2(false, "categories(com.obvomex.shop.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // Mirrors the blog_categories CREATE: TEXT key term_id and INTEGER parent, all six columns
        // NOT NULL.
        final HashMap<String, v4.c_2.a_2> _columnsBlogCategories = new HashMap<String, v4.c_2.a_2>(6);
        _columnsBlogCategories.put("term_id", new v4.c_2.a_2("term_id", "TEXT", true, 1, null, 1));
        _columnsBlogCategories.put("name", new v4.c_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsBlogCategories.put("parent", new v4.c_2.a_2("parent", "INTEGER", true, 0, null, 1));
        _columnsBlogCategories.put("link", new v4.c_2.a_2("link", "TEXT", true, 0, null, 1));
        _columnsBlogCategories.put("taxonomy", new v4.c_2.a_2("taxonomy", "TEXT", true, 0, null, 1));
        _columnsBlogCategories.put("slug", new v4.c_2.a_2("slug", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysBlogCategories = new HashSet<>(0);
        final HashSet _indicesBlogCategories = new HashSet<>(0);
        final v4.c_2 _infoBlogCategories = new v4.c_2("blog_categories", _columnsBlogCategories, _foreignKeysBlogCategories, _indicesBlogCategories);
        final v4.c_2 _existingBlogCategories = v4.c_2.a(_db, "blog_categories");
        if (!_infoBlogCategories.equals(_existingBlogCategories)) {
          return new u_2.b_2(false, "blog_categories(com.obvomex.shop.entity.BlogCategoryEntity).\n"
                  + " Expected:\n" + _infoBlogCategories + "\n"
                  + " Found:\n" + _existingBlogCategories);
        }
        // 18 entries. author, content, excerpt and embedded carry false for the NOT NULL flag,
        // matching the four nullable columns in the CREATE statement; the other fourteen carry
        // true.
        final HashMap<String, v4.c_2.a_2> _columnsCustomPost = new HashMap<String, v4.c_2.a_2>(18);
        _columnsCustomPost.put("post_id", new v4.c_2.a_2("post_id", "TEXT", true, 1, null, 1));
        _columnsCustomPost.put("author", new v4.c_2.a_2("author", "INTEGER", false, 0, null, 1));
        _columnsCustomPost.put("content", new v4.c_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsCustomPost.put("date", new v4.c_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("excerpt", new v4.c_2.a_2("excerpt", "TEXT", false, 0, null, 1));
        _columnsCustomPost.put("featured_image", new v4.c_2.a_2("featured_image", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("format", new v4.c_2.a_2("format", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("link", new v4.c_2.a_2("link", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("modified", new v4.c_2.a_2("modified", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("slug", new v4.c_2.a_2("slug", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("status", new v4.c_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("sticky", new v4.c_2.a_2("sticky", "INTEGER", true, 0, null, 1));
        _columnsCustomPost.put("title", new v4.c_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("type", new v4.c_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("embedded", new v4.c_2.a_2("embedded", "TEXT", false, 0, null, 1));
        _columnsCustomPost.put("taxonomyMap", new v4.c_2.a_2("taxonomyMap", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("rest_base", new v4.c_2.a_2("rest_base", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("post_type", new v4.c_2.a_2("post_type", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCustomPost = new HashSet<>(0);
        final HashSet _indicesCustomPost = new HashSet<>(0);
        final v4.c_2 _infoCustomPost = new v4.c_2("custom_post", _columnsCustomPost, _foreignKeysCustomPost, _indicesCustomPost);
        final v4.c_2 _existingCustomPost = v4.c_2.a(_db, "custom_post");
        if (!_infoCustomPost.equals(_existingCustomPost)) {
          return new u_2.b_2(false, "custom_post(com.obvomex.shop.entity.CustomPostEntity).\n"
                  + " Expected:\n" + _infoCustomPost + "\n"
                  + " Found:\n" + _existingCustomPost);
        }
        // Seven entries, the blog_categories six plus children. It is a separate table, so it
        // needs its own check.
        final HashMap<String, v4.c_2.a_2> _columnsAllBlogCategories = new HashMap<String, v4.c_2.a_2>(7);
        _columnsAllBlogCategories.put("term_id", new v4.c_2.a_2("term_id", "TEXT", true, 1, null, 1));
        _columnsAllBlogCategories.put("name", new v4.c_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("parent", new v4.c_2.a_2("parent", "INTEGER", true, 0, null, 1));
        _columnsAllBlogCategories.put("link", new v4.c_2.a_2("link", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("taxonomy", new v4.c_2.a_2("taxonomy", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("slug", new v4.c_2.a_2("slug", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("children", new v4.c_2.a_2("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysAllBlogCategories = new HashSet<>(0);
        final HashSet _indicesAllBlogCategories = new HashSet<>(0);
        final v4.c_2 _infoAllBlogCategories = new v4.c_2("all_blog_categories", _columnsAllBlogCategories, _foreignKeysAllBlogCategories, _indicesAllBlogCategories);
        final v4.c_2 _existingAllBlogCategories = v4.c_2.a(_db, "all_blog_categories");
        if (!_infoAllBlogCategories.equals(_existingAllBlogCategories)) {
          return new u_2.b_2(false, "all_blog_categories(com.obvomex.shop.entity.AllBlogCategoryEntity).\n"
                  + " Expected:\n" + _infoAllBlogCategories + "\n"
                  + " Found:\n" + _existingAllBlogCategories);
        }
        // value is the one entry with false, matching the only column in async_dashboard created
        // without NOT NULL.
        final HashMap<String, v4.c_2.a_2> _columnsAsyncDashboard = new HashMap<String, v4.c_2.a_2>(6);
        _columnsAsyncDashboard.put("item_type", new v4.c_2.a_2("item_type", "TEXT", true, 1, null, 1));
        _columnsAsyncDashboard.put("enable", new v4.c_2.a_2("enable", "INTEGER", true, 0, null, 1));
        _columnsAsyncDashboard.put("label", new v4.c_2.a_2("label", "TEXT", true, 0, null, 1));
        _columnsAsyncDashboard.put("position", new v4.c_2.a_2("position", "TEXT", true, 0, null, 1));
        _columnsAsyncDashboard.put("style", new v4.c_2.a_2("style", "TEXT", true, 0, null, 1));
        _columnsAsyncDashboard.put("value", new v4.c_2.a_2("value", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysAsyncDashboard = new HashSet<>(0);
        final HashSet _indicesAsyncDashboard = new HashSet<>(0);
        final v4.c_2 _infoAsyncDashboard = new v4.c_2("async_dashboard", _columnsAsyncDashboard, _foreignKeysAsyncDashboard, _indicesAsyncDashboard);
        final v4.c_2 _existingAsyncDashboard = v4.c_2.a(_db, "async_dashboard");
        if (!_infoAsyncDashboard.equals(_existingAsyncDashboard)) {
          return new u_2.b_2(false, "async_dashboard(com.obvomex.shop.entity.AsyncDashboardEntity).\n"
                  + " Expected:\n" + _infoAsyncDashboard + "\n"
                  + " Found:\n" + _existingAsyncDashboard);
        }
        // 15 entries. author is true here but false in the posts and custom_post checks, matching
        // the NOT NULL that only the details tables declare.
        final HashMap<String, v4.c_2.a_2> _columnsPostDetails = new HashMap<String, v4.c_2.a_2>(15);
        _columnsPostDetails.put("post_id", new v4.c_2.a_2("post_id", "TEXT", true, 1, null, 1));
        _columnsPostDetails.put("author", new v4.c_2.a_2("author", "INTEGER", true, 0, null, 1));
        _columnsPostDetails.put("content", new v4.c_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsPostDetails.put("date", new v4.c_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("excerpt", new v4.c_2.a_2("excerpt", "TEXT", false, 0, null, 1));
        _columnsPostDetails.put("featured_image", new v4.c_2.a_2("featured_image", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("format", new v4.c_2.a_2("format", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("link", new v4.c_2.a_2("link", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("modified", new v4.c_2.a_2("modified", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("slug", new v4.c_2.a_2("slug", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("status", new v4.c_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("sticky", new v4.c_2.a_2("sticky", "INTEGER", true, 0, null, 1));
        _columnsPostDetails.put("title", new v4.c_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("type", new v4.c_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("embedded", new v4.c_2.a_2("embedded", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPostDetails = new HashSet<>(0);
        final HashSet _indicesPostDetails = new HashSet<>(0);
        final v4.c_2 _infoPostDetails = new v4.c_2("post_details", _columnsPostDetails, _foreignKeysPostDetails, _indicesPostDetails);
        final v4.c_2 _existingPostDetails = v4.c_2.a(_db, "post_details");
        if (!_infoPostDetails.equals(_existingPostDetails)) {
          return new u_2.b_2(false, "post_details(com.obvomex.shop.entity.PostDetailsEntity).\n"
                  + " Expected:\n" + _infoPostDetails + "\n"
                  + " Found:\n" + _existingPostDetails);
        }
        // 16 entries: the 15 post_details columns plus taxonomyMap, with author back to nullable.
        final HashMap<String, v4.c_2.a_2> _columnsPosts = new HashMap<String, v4.c_2.a_2>(16);
        _columnsPosts.put("post_id", new v4.c_2.a_2("post_id", "TEXT", true, 1, null, 1));
        _columnsPosts.put("author", new v4.c_2.a_2("author", "INTEGER", false, 0, null, 1));
        _columnsPosts.put("content", new v4.c_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsPosts.put("date", new v4.c_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsPosts.put("excerpt", new v4.c_2.a_2("excerpt", "TEXT", false, 0, null, 1));
        _columnsPosts.put("featured_image", new v4.c_2.a_2("featured_image", "TEXT", true, 0, null, 1));
        _columnsPosts.put("format", new v4.c_2.a_2("format", "TEXT", true, 0, null, 1));
        _columnsPosts.put("link", new v4.c_2.a_2("link", "TEXT", true, 0, null, 1));
        _columnsPosts.put("modified", new v4.c_2.a_2("modified", "TEXT", true, 0, null, 1));
        _columnsPosts.put("slug", new v4.c_2.a_2("slug", "TEXT", true, 0, null, 1));
        _columnsPosts.put("status", new v4.c_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsPosts.put("sticky", new v4.c_2.a_2("sticky", "INTEGER", true, 0, null, 1));
        _columnsPosts.put("title", new v4.c_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsPosts.put("type", new v4.c_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsPosts.put("embedded", new v4.c_2.a_2("embedded", "TEXT", false, 0, null, 1));
        _columnsPosts.put("taxonomyMap", new v4.c_2.a_2("taxonomyMap", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPosts = new HashSet<>(0);
        final HashSet _indicesPosts = new HashSet<>(0);
        final v4.c_2 _infoPosts = new v4.c_2("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        final v4.c_2 _existingPosts = v4.c_2.a(_db, "posts");
        if (!_infoPosts.equals(_existingPosts)) {
          return new u_2.b_2(false, "posts(com.obvomex.shop.entity.PostListEntity).\n"
                  + " Expected:\n" + _infoPosts + "\n"
                  + " Found:\n" + _existingPosts);
        }
        // Six NOT NULL TEXT columns, with id as the key at position 1.
        final HashMap<String, v4.c_2.a_2> _columnsMainTaxonomy = new HashMap<String, v4.c_2.a_2>(6);
        _columnsMainTaxonomy.put("id", new v4.c_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsMainTaxonomy.put("slug", new v4.c_2.a_2("slug", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("name", new v4.c_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("taxonomy", new v4.c_2.a_2("taxonomy", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("link", new v4.c_2.a_2("link", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("rest_base", new v4.c_2.a_2("rest_base", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysMainTaxonomy = new HashSet<>(0);
        final HashSet _indicesMainTaxonomy = new HashSet<>(0);
        final v4.c_2 _infoMainTaxonomy = new v4.c_2("main_taxonomy", _columnsMainTaxonomy, _foreignKeysMainTaxonomy, _indicesMainTaxonomy);
        final v4.c_2 _existingMainTaxonomy = v4.c_2.a(_db, "main_taxonomy");
        if (!_infoMainTaxonomy.equals(_existingMainTaxonomy)) {
          return new u_2.b_2(false, "main_taxonomy(com.obvomex.shop.entity.MainTaxonomyEntity).\n"
                  + " Expected:\n" + _infoMainTaxonomy + "\n"
                  + " Found:\n" + _existingMainTaxonomy);
        }
        // 16 entries: the post_details columns plus post_type. These are the same flags as
        // post_details, with author true.
        final HashMap<String, v4.c_2.a_2> _columnsCustomPostDetails = new HashMap<String, v4.c_2.a_2>(16);
        _columnsCustomPostDetails.put("post_id", new v4.c_2.a_2("post_id", "TEXT", true, 1, null, 1));
        _columnsCustomPostDetails.put("author", new v4.c_2.a_2("author", "INTEGER", true, 0, null, 1));
        _columnsCustomPostDetails.put("content", new v4.c_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsCustomPostDetails.put("date", new v4.c_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("excerpt", new v4.c_2.a_2("excerpt", "TEXT", false, 0, null, 1));
        _columnsCustomPostDetails.put("featured_image", new v4.c_2.a_2("featured_image", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("format", new v4.c_2.a_2("format", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("link", new v4.c_2.a_2("link", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("modified", new v4.c_2.a_2("modified", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("slug", new v4.c_2.a_2("slug", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("status", new v4.c_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("sticky", new v4.c_2.a_2("sticky", "INTEGER", true, 0, null, 1));
        _columnsCustomPostDetails.put("title", new v4.c_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("type", new v4.c_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("embedded", new v4.c_2.a_2("embedded", "TEXT", false, 0, null, 1));
        _columnsCustomPostDetails.put("post_type", new v4.c_2.a_2("post_type", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCustomPostDetails = new HashSet<>(0);
        final HashSet _indicesCustomPostDetails = new HashSet<>(0);
        final v4.c_2 _infoCustomPostDetails = new v4.c_2("custom_post_details", _columnsCustomPostDetails, _foreignKeysCustomPostDetails, _indicesCustomPostDetails);
        final v4.c_2 _existingCustomPostDetails = v4.c_2.a(_db, "custom_post_details");
        if (!_infoCustomPostDetails.equals(_existingCustomPostDetails)) {
          return new u_2.b_2(false, "custom_post_details(com.obvomex.shop.entity.CustomPostDetailsEntity).\n"
                  + " Expected:\n" + _infoCustomPostDetails + "\n"
                  + " Found:\n" + _existingCustomPostDetails);
        }
        // Eight NOT NULL TEXT columns keyed by menu_id; the block for secondary_menu below is
        // identical apart from the table name.
        final HashMap<String, v4.c_2.a_2> _columnsPrimaryMenu = new HashMap<String, v4.c_2.a_2>(8);
        _columnsPrimaryMenu.put("menu_id", new v4.c_2.a_2("menu_id", "TEXT", true, 1, null, 1));
        _columnsPrimaryMenu.put("title", new v4.c_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("type", new v4.c_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("object", new v4.c_2.a_2("object", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("object_id", new v4.c_2.a_2("object_id", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("post_type", new v4.c_2.a_2("post_type", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("url", new v4.c_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("children", new v4.c_2.a_2("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPrimaryMenu = new HashSet<>(0);
        final HashSet _indicesPrimaryMenu = new HashSet<>(0);
        final v4.c_2 _infoPrimaryMenu = new v4.c_2("primary_menu", _columnsPrimaryMenu, _foreignKeysPrimaryMenu, _indicesPrimaryMenu);
        final v4.c_2 _existingPrimaryMenu = v4.c_2.a(_db, "primary_menu");
        if (!_infoPrimaryMenu.equals(_existingPrimaryMenu)) {
          return new u_2.b_2(false, "primary_menu(com.obvomex.shop.entity.PrimaryMenuEntity).\n"
                  + " Expected:\n" + _infoPrimaryMenu + "\n"
                  + " Found:\n" + _existingPrimaryMenu);
        }
        // This last check mirrors primary_menu entry for entry, so only the table name and entity
        // in the message differ.
        final HashMap<String, v4.c_2.a_2> _columnsSecondaryMenu = new HashMap<String, v4.c_2.a_2>(8);
        _columnsSecondaryMenu.put("menu_id", new v4.c_2.a_2("menu_id", "TEXT", true, 1, null, 1));
        _columnsSecondaryMenu.put("title", new v4.c_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("type", new v4.c_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("object", new v4.c_2.a_2("object", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("object_id", new v4.c_2.a_2("object_id", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("post_type", new v4.c_2.a_2("post_type", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("url", new v4.c_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("children", new v4.c_2.a_2("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSecondaryMenu = new HashSet<>(0);
        final HashSet _indicesSecondaryMenu = new HashSet<>(0);
        final v4.c_2 _infoSecondaryMenu = new v4.c_2("secondary_menu", _columnsSecondaryMenu, _foreignKeysSecondaryMenu, _indicesSecondaryMenu);
        final v4.c_2 _existingSecondaryMenu = v4.c_2.a(_db, "secondary_menu");
        if (!_infoSecondaryMenu.equals(_existingSecondaryMenu)) {
          return new u_2.b_2(false, "secondary_menu(com.obvomex.shop.entity.SecondaryMenuEntity).\n"
                  + " Expected:\n" + _infoSecondaryMenu + "\n"
                  + " Found:\n" + _existingSecondaryMenu);
        }
        // Reached only when all thirteen comparisons match, and then the result carries no
        // message.
        return new u_2.b_2(true, null);
      }
    }, "0515197819f497bdc0f3f6227bb0ae77", "d0206f5ec28333e9cc0251c86b72a09f");
    // The context and name come from config.a and config.b and go, along with the callback, into
    // the configuration passed to config.c.a.
    final Context _context = config.a;
    l_2.g(_context, "context");
    final String _name = config.b;
    final y4.c_2.b_2 _supportOpenHelperConfiguration = new y4.c_2.b_2(_context, _name, _openCallback, false, false);
    // Whatever config.c.a builds from that configuration is returned as-is; no further setup
    // happens here.
    final y4.c_2 _helper = config.c.a(_supportOpenHelperConfiguration);
    return _helper;
  }

  // Builds a new tracker on each call over the thirteen data tables, leaving out
  // room_master_table.
  @Override
  public final InvalidationTracker e() {
    // Both maps are empty, so the tracker is given no shadow tables and no views, only the plain
    // table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names follow the order of the CREATE statements. A table left out here is not passed to
    // the tracker even though it exists in the file.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pages","page_details","categories","blog_categories","custom_post","all_blog_categories","async_dashboard","post_details","posts","main_taxonomy","custom_post_details","primary_menu","secondary_menu");
  }

  // Deletes every row from all thirteen tables in one run. The DELETEs sit between c() and q(),
  // and l() sits in the finally block.
  @Override
  public final void d() {
    // Called before the handle is fetched, so it runs ahead of any SQL in this method.
    a();
    // The handle comes from h().T() and is used for both the deletes and the cleanup in finally.
    final y4.b_2 _db = h().T();
    try {
      // c() runs before the first DELETE, so the thirteen statements follow it as one sequence.
      c();
      // None of the CREATE statements declares a foreign key, so the order of these deletes is not
      // constrained by references. room_master_table is not cleared.
      _db.q("DELETE FROM `pages`");
      _db.q("DELETE FROM `page_details`");
      _db.q("DELETE FROM `categories`");
      _db.q("DELETE FROM `blog_categories`");
      _db.q("DELETE FROM `custom_post`");
      _db.q("DELETE FROM `all_blog_categories`");
      _db.q("DELETE FROM `async_dashboard`");
      _db.q("DELETE FROM `post_details`");
      _db.q("DELETE FROM `posts`");
      _db.q("DELETE FROM `main_taxonomy`");
      _db.q("DELETE FROM `custom_post_details`");
      _db.q("DELETE FROM `primary_menu`");
      _db.q("DELETE FROM `secondary_menu`");
      // Reached only if every DELETE succeeded. If one throws, q() is skipped but the finally
      // block still runs.
      q();
    } finally {
      // Runs on both success and failure, before the checkpoint and VACUUM below.
      l();
      // Runs SQLite's full write-ahead-log checkpoint. The result of U is not read and is closed
      // right away so it is not left open.
      _db.U("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when l0() returns false. SQLite's VACUUM rebuilds the file, so space
      // freed by the deletes is given back.
      if (!_db.l0()) {
        _db.q("VACUUM");
      }
    }
  }

  // Maps each of the five DAO interfaces to an empty list, so none of them declares a type
  // converter class. A new DAO would need its own entry here.
  @Override
  public final Map<Class<?>, List<Class<?>>> j() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BlogCategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MenuDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PostDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AsyncDashboardDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // Returns a new empty set on each call; no auto-migration spec classes are declared.
  @Override
  public final Set<Class<? extends b3.k_2>> i() {
    final HashSet<Class<? extends b3.k_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends b3.k_2>>();
    return _autoMigrationSpecsSet;
  }

  // Ignores autoMigrationSpecs and returns a fresh empty mutable list, so callers can add to it
  // without affecting later calls.
  @Override
  public final List g(final LinkedHashMap autoMigrationSpecs) {
    return new ArrayList<>();
  }

  // Double-checked lazy creation. The first read skips the lock once the field is set, and the
  // second check inside synchronized(this) makes sure only one PageDaoImpl is ever stored, even
  // when two threads arrive together.
  @Override
  public final PageDao getPageDao() {
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        // A second thread that waited on the lock finds the field already set here and returns the
        // instance the first thread stored, instead of building another.
        if(_pageDao == null) {
          _pageDao = new PageDaoImpl(this);
        }
        return _pageDao;
      }
    }
  }

  // Same pattern as getPageDao, locking on this object, so only one BlogCategoryDaoImpl is created
  // and every caller shares it.
  @Override
  public final BlogCategoryDao getBlogCategoryDao() {
    if (_blogCategoryDao != null) {
      return _blogCategoryDao;
    } else {
      synchronized(this) {
        if(_blogCategoryDao == null) {
          _blogCategoryDao = new BlogCategoryDaoImpl(this);
        }
        return _blogCategoryDao;
      }
    }
  }

  // Same lazy pattern. The MenuDaoImpl is built with this database and reused on every later call.
  @Override
  public final MenuDao getMenuDao() {
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDaoImpl(this);
        }
        return _menuDao;
      }
    }
  }

  // Same lazy pattern. The PostDaoImpl is created once under the lock and returned from the
  // volatile field afterwards.
  @Override
  public final PostDao getPostDao() {
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        if(_postDao == null) {
          _postDao = new PostDaoImpl(this);
        }
        return _postDao;
      }
    }
  }

  // Same lazy pattern for AsyncDashboardDaoImpl. All five getters share the lock on this object,
  // so creating one DAO briefly blocks the first creation of another.
  @Override
  public final AsyncDashboardDao getAsyncDashboardDao() {
    if (_asyncDashboardDao != null) {
      return _asyncDashboardDao;
    } else {
      synchronized(this) {
        if(_asyncDashboardDao == null) {
          _asyncDashboardDao = new AsyncDashboardDaoImpl(this);
        }
        return _asyncDashboardDao;
      }
    }
  }
}
