-- Run by HymnListActivity at every start (SQLiteAssetHelper.RunSQLScript("upgrade")), so each
-- statement leaves a database that already has what it adds as it was.
CREATE TABLE IF NOT EXISTS settings (font_size INTEGER NOT NULL);
INSERT INTO settings (font_size) SELECT 18 WHERE NOT EXISTS (SELECT 1 FROM settings);
CREATE TABLE IF NOT EXISTS licence (installation_date TEXT NOT NULL, activation_code TEXT, activation_date TEXT);
INSERT INTO licence (installation_date) SELECT '0' WHERE NOT EXISTS (SELECT 1 FROM licence);
