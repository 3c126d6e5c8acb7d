-- Seed data: the admin dictionary and the rows the jobs read. IDs are those the code names.

-- Sign-in (users)

-- Start-up

-- Sourcing filters

-- Changes and objects

-- Attachments and files
