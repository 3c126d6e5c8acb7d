-- Seed data: the admin dictionary and the rows the jobs read. IDs are those the code names.

-- Sign-in (users)
MERGE INTO agile_user (id, name, password) KEY (id) VALUES (1, 'admin', 'agile'), (2, 'jsmith', 'welcome1');

-- Start-up
MERGE INTO user_privilege (user_id, privilege_id, class_id) KEY (user_id, privilege_id, class_id)
  VALUES (1, 9, 0), (1, 16, 0), (1, 23, 0), (1, 31, 0), (2, 31, 0);
MERGE INTO notification_template (name, template) KEY (name)
  VALUES ('change.released', 'Change {0} was released.'), ('change.routed', 'Change {0} was routed to you.');
-- The cluster (node 2000007932) and its servers; seeded once, so that changes made to them stay.
INSERT INTO ad_property (node_id, prop_id, val) SELECT * FROM (VALUES
  (2000007932, 815, '1'), (2000007932, 816, '230.0.0.1'), (2000007932, 817, '9876'), (2000007932, 818, '1'),
  (2000007932, 819, '1024'), (2000007932, 820, '5000'), (2000007932, 821, '10000'), (2000007932, 822, '30000'),
  (2000007932, 823, '1'), (2000007932, 824, '5000'), (2000007932, 825, '1000'), (2000007932, 826, '0'),
  (2000007932, 827, '0'),
  (2000007933, 40, '1'), (2000007933, 30, 'server1'), (2000007933, 828, 'ormi://127.0.0.1:23791/Agile'),
  (2000007933, 830, 'weight=1'),
  (2000007934, 40, '0'), (2000007934, 30, 'server2'), (2000007934, 828, 'ormi://127.0.0.2:23791/Agile'),
  (2000007934, 830, 'weight=1'))
  WHERE NOT EXISTS (SELECT 1 FROM ad_node WHERE id = 2000007932);
MERGE INTO ad_node (id, parent_id, node_class, name) KEY (id) VALUES
  (2000007932, NULL, 'com.jalvono.admin.server.cluster.ADCluster', 'Cluster'),
  (2000007933, 2000007932, 'com.jalvono.admin.server.cluster.ADServer', 'server1'),
  (2000007934, 2000007932, 'com.jalvono.admin.server.cluster.ADServer', 'server2');

-- Sourcing filters

-- Changes and objects

-- Attachments and files
