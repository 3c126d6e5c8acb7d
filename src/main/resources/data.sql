-- Seed data: the admin dictionary and the rows the jobs read. IDs are those the code names.

-- Sign-in (users)

-- Start-up

-- Sourcing filters

-- Changes and objects
-- Dictionary: change classes and subclasses (931 base type), their tabs (ADTabNode, property 40 visible),
-- the workflow 6200 with its statuses (ADChangeStatus: property 1 order, 2 state type), items (901),
-- business rules (node 5002, property = rule ID) and preferences (node 5003)
MERGE INTO ad_node (id, parent_id, node_class, name) KEY (id) VALUES
  (931, NULL, NULL, 'Changes'), (6000, 931, NULL, 'Change Orders'), (6100, 6000, NULL, 'ECO'),
  (6125, 6100, 'com.jalvono.admin.server.ADTabNode', 'Affected Items'),
  (7000, 931, NULL, 'Deviations'), (7100, 7000, NULL, 'Deviation'),
  (7125, 7100, 'com.jalvono.admin.server.ADTabNode', 'Affected Items'),
  (11907, 931, NULL, 'Site Change Orders'), (11908, 11907, NULL, 'SCO'),
  (901, NULL, NULL, 'Items'), (10000, 901, NULL, 'Parts'), (10100, 10000, NULL, 'Part'),
  (9000, 901, NULL, 'Documents'), (9100, 9000, NULL, 'Document'),
  (6200, NULL, NULL, 'Default Change Orders'),
  (6201, 6200, 'com.jalvono.admin.server.workflow.ADChangeStatus', 'Pending'),
  (6202, 6200, 'com.jalvono.admin.server.workflow.ADChangeStatus', 'Submitted'),
  (6203, 6200, 'com.jalvono.admin.server.workflow.ADChangeStatus', 'CCB'),
  (6204, 6200, 'com.jalvono.admin.server.workflow.ADChangeStatus', 'Released'),
  (6205, 6200, 'com.jalvono.admin.server.workflow.ADChangeStatus', 'Implemented'),
  (6206, 6200, 'com.jalvono.admin.server.workflow.ADChangeStatus', 'Cancelled'),
  (6207, 6200, 'com.jalvono.admin.server.workflow.ADChangeStatus', 'Hold'),
  (5002, NULL, NULL, 'Business Rules'), (5003, NULL, NULL, 'Preferences');
MERGE INTO ad_property (node_id, prop_id, val) KEY (node_id, prop_id) VALUES
  (6125, 40, '1'), (7125, 40, '0'),
  (6201, 1, '1'), (6201, 2, '0'), (6202, 1, '2'), (6202, 2, '1'), (6203, 1, '3'), (6203, 2, '2'),
  (6204, 1, '4'), (6204, 2, '3'), (6205, 1, '5'), (6205, 2, '4'), (6206, 1, '6'), (6206, 2, '5'),
  (6207, 1, '7'), (6207, 2, '6'),
  (5002, 151, '2'), (5002, 152, '3'), (5002, 153, '0'), (5002, 154, '2'), (5002, 155, '3');
-- Attributes of the ECO and Deviation subclasses and of parts
MERGE INTO ad_attribute (class_id, att_id, description, data_type, visible, modifiable, source_att_id) KEY (class_id, att_id) VALUES
  (6100, 1047, 'Number', 1, TRUE, FALSE, 0), (6100, 1052, 'Description', 1, TRUE, TRUE, 0),
  (6100, 1030, 'Status', 2, TRUE, FALSE, 0), (6100, 1069, 'Change Type', 2, TRUE, TRUE, 0),
  (6100, 1053, 'Reason for Change', 1, TRUE, TRUE, 0), (6100, 1099, 'Change Analyst', 2, TRUE, TRUE, 0),
  (6100, 3742, 'Workflow', 2, TRUE, TRUE, 0), (6100, 2010, 'Page Two Text', 1, TRUE, TRUE, 0),
  (6100, 2020, 'Page Three Text', 1, TRUE, TRUE, 0), (6100, 1054, 'Item Number', 1, TRUE, FALSE, 0),
  (6100, 1056, 'New Rev', 1, TRUE, TRUE, 0), (6100, 1057, 'Lifecycle Phase', 2, TRUE, TRUE, 0),
  (6100, 1059, 'Item Description', 1, TRUE, TRUE, 1002),
  (7100, 1047, 'Number', 1, TRUE, FALSE, 0), (7100, 1052, 'Description', 1, TRUE, TRUE, 0),
  (10000, 1002, 'Description', 1, TRUE, TRUE, 0);
MERGE INTO ad_attribute_rule (class_id, att_id, case_rule, max_length, default_value) KEY (class_id, att_id) VALUES
  (6100, 1053, 0, 0, 'None'), (6100, 2010, 0, 0, '0'), (6100, 2020, 0, 0, 'N/A'), (10000, 1002, 1, 40, NULL);
-- Objects: ECO-1001 (submitted, two affected items, the part with a second row for site 2), DEV-2001 (pending,
-- none), ECO-1003 (released), ECO-1004 (cancelled, one affected item); part P-100, document D-200
MERGE INTO cm_object (id, type_id, class_id, subclass_id) KEY (id) VALUES
  (20001, 931, 6000, 6100), (20002, 931, 7000, 7100), (20003, 931, 6000, 6100), (20004, 931, 6000, 6100),
  (30001, 901, 10000, 10100), (30002, 901, 9000, 9100);
MERGE INTO cm_row (obj_id, table_id, row_id, rel_class, rel_id, site_id, flags) KEY (obj_id, table_id, row_id) VALUES
  (20001, 0, 20001, 6000, 20001, 0, 8), (20001, 1, 1, 10000, 30001, 0, 0), (20001, 1, 2, 10000, 30001, 2, 0),
  (20001, 1, 3, 9000, 30002, 0, 0), (20001, 2, 1, 0, 0, 0, 0), (20001, 2, 2, 0, 0, 0, 0), (20001, 3, 1, 0, 1, 0, 0),
  (20001, 4, 1, 0, 0, 0, 0), (20001, 4, 2, 0, 0, 0, 0), (20001, 5, 20001, 0, 0, 0, 0), (20001, 6, 20001, 0, 0, 0, 0),
  (20001, 8, 1, 4878, 40001, 0, 0), (20001, 10, 1, 9000, 30002, 0, 0), (20001, 11, 1, 10000, 30001, 0, 0),
  (20002, 0, 20002, 7000, 20002, 0, 0), (20003, 0, 20003, 6000, 20003, 0, 0),
  (20004, 0, 20004, 6000, 20004, 0, 8), (20004, 1, 1, 9000, 30002, 0, 0),
  (30001, 0, 30001, 10000, 30001, 0, 0), (30002, 0, 30002, 9000, 30002, 0, 0);
MERGE INTO cm_cell (obj_id, table_id, row_id, att_id, val, disp) KEY (obj_id, table_id, row_id, att_id) VALUES
  (20001, 0, 20001, 1047, 'ECO-1001', NULL), (20001, 0, 20001, 1052, 'Widget redesign', NULL),
  (20001, 0, 20001, 1030, '6202', 'Submitted'), (20001, 0, 20001, 1069, '6301', 'Design'),
  (20001, 0, 20001, 1053, 'Cost reduction', NULL), (20001, 0, 20001, 1099, '1', 'admin'),
  (20001, 0, 20001, 3742, '6200', 'Default Change Orders'),
  (20001, 1, 1, 1054, 'P-100', NULL), (20001, 1, 1, 1056, 'B', NULL), (20001, 1, 1, 1059, 'WIDGET', NULL),
  (20001, 1, 2, 1054, 'P-100', NULL), (20001, 1, 2, 1056, 'B', NULL),
  (20001, 1, 3, 1054, 'D-200', NULL), (20001, 1, 3, 1056, 'A', NULL), (20001, 1, 3, 1059, 'SPEC', NULL),
  (20001, 2, 1, 6038, 'drawing.pdf', NULL), (20001, 2, 2, 6038, 'notes.txt', NULL),
  (20001, 3, 1, 2030, '1', 'admin'), (20001, 4, 1, 2040, 'Created', NULL), (20001, 4, 2, 2040, 'Submitted', NULL),
  (20001, 5, 20001, 2010, '42', NULL), (20001, 6, 20001, 2020, 'Rush', NULL),
  (20001, 8, 1, 1047, 'PSR-7', NULL), (20001, 10, 1, 1047, 'D-200', NULL),
  (20001, 11, 1, 1047, 'P-100', NULL), (20001, 11, 1, 2090, 'Release with ECO-1001', NULL),
  (20002, 0, 20002, 1047, 'DEV-2001', NULL), (20002, 0, 20002, 1030, '6201', 'Pending'),
  (20003, 0, 20003, 1047, 'ECO-1003', NULL), (20003, 0, 20003, 1030, '6204', 'Released'),
  (20004, 0, 20004, 1047, 'ECO-1004', NULL), (20004, 0, 20004, 1030, '6206', 'Cancelled'),
  (20004, 1, 1, 1054, 'D-200', NULL),
  (30001, 0, 30001, 1001, 'P-100', NULL), (30002, 0, 30002, 1001, 'D-200', NULL);
MERGE INTO user_site (user_id, site_id) KEY (user_id, site_id) VALUES (1, 2);

-- Attachments and files
