-- Seed data: the admin dictionary and the rows the jobs read. IDs are those the code names.

-- Sign-in (users)
MERGE INTO agile_user (id, name, password) KEY (id) VALUES (1, 'admin', 'agile'), (2, 'jsmith', 'welcome1');

-- Start-up

-- Sourcing filters

-- Changes and objects

-- Attachments and files
