-- Seed data: the admin dictionary and the rows the jobs read. IDs are those the code names.

-- Sign-in (users)
MERGE INTO agile_user (id, name, password) KEY (id) VALUES (1, 'admin', 'agile'), (2, 'jsmith', 'welcome1');

-- Start-up
MERGE INTO user_privilege (user_id, privilege_id, class_id) KEY (user_id, privilege_id, class_id)
  VALUES (1, 9, 0), (1, 16, 0), (1, 23, 0), (1, 31, 0), (2, 31, 0);
MERGE INTO notification_template (name, template) KEY (name)
  VALUES ('change.released', 'Change {0} was released.'), ('change.routed', 'Change {0} was routed to you.');
-- The cluster (node 2000007932) and its servers
MERGE INTO ad_property (node_id, prop_id, val) KEY (node_id, prop_id) VALUES
  (2000007932, 815, '1'), (2000007932, 816, '230.0.0.1'), (2000007932, 817, '9876'), (2000007932, 818, '1'),
  (2000007932, 819, '1024'), (2000007932, 820, '5000'), (2000007932, 821, '10000'), (2000007932, 822, '30000'),
  (2000007932, 823, '1'), (2000007932, 824, '5000'), (2000007932, 825, '1000'), (2000007932, 826, '0'),
  (2000007932, 827, '0'),
  (2000007933, 40, '1'), (2000007933, 30, 'server1'), (2000007933, 828, 'ormi://127.0.0.1:23791/Agile'),
  (2000007933, 830, 'weight=1'),
  (2000007934, 40, '0'), (2000007934, 30, 'server2'), (2000007934, 828, 'ormi://127.0.0.2:23791/Agile'),
  (2000007934, 830, 'weight=1');
MERGE INTO ad_node (id, parent_id, node_class, name) KEY (id) VALUES
  (2000007932, NULL, 'com.jalvono.admin.server.cluster.ADCluster', 'Cluster'),
  (2000007933, 2000007932, 'com.jalvono.admin.server.cluster.ADServer', 'server1'),
  (2000007934, 2000007932, 'com.jalvono.admin.server.cluster.ADServer', 'server2');

-- Sourcing filters
-- Filter classes, each a list of its filters (value ID = filter ID): canned and attribute filters of
-- the project AML (16906, 16907), analysis and CBOM (16908, 16909) views, item-change table (16910).
MERGE INTO ad_list_value (list_id, value_id, val) KEY (list_id, value_id) VALUES
  (16906, 0, 'Show All'), (16906, 1, 'Items with Split'), (16906, 2, 'Items Not in RFQ'),
  (16906, 3, 'Invalid Data'), (16906, 4, 'Supplier Proposed'),
  (16907, 20, 'Item Number'), (16907, 21, 'Item Description'), (16907, 22, 'Commodity'),
  (16907, 23, 'Cost'), (16907, 24, 'Quote As'), (16907, 25, 'Make/Buy'),
  (16907, 26, 'Manufacturer Part'), (16907, 27, 'Manufacturer Part Lifecycle'),
  (16907, 28, 'Manufacturer'), (16907, 29, 'AML Status'), (16907, 30, 'Buyer'), (16907, 31, 'Planner'),
  (16907, 32, 'Quantity'), (16907, 33, 'Extended Standard Cost'),
  (16908, 50, 'Show All'), (16908, 51, 'Items with Split'), (16908, 52, 'Items Not in RFQ'),
  (16908, 53, 'Parts with Price'), (16908, 54, 'Parts without Supplier'),
  (16908, 55, 'Parts Waiting for Response'), (16908, 56, 'Parts with Best Price'),
  (16908, 57, 'Parts without Best Price'), (16908, 58, 'Items with Sourcing Exceptions'),
  (16908, 59, 'Supplier Proposed'), (16908, 60, 'All Suppliers'), (16908, 61, 'Best Supplier'),
  (16909, 70, 'Item Number'), (16909, 71, 'Item Description'), (16909, 72, 'Commodity'),
  (16909, 73, 'Cost'), (16909, 74, 'Quote As'), (16909, 75, 'Make/Buy'),
  (16909, 76, 'Manufacturer Part'), (16909, 77, 'Manufacturer'), (16909, 78, 'AML Status'),
  (16909, 79, 'Price Source'), (16909, 80, 'Response Status'), (16909, 81, 'Decision'),
  (16909, 82, 'Supplier'), (16909, 83, 'Supplier Rating'), (16909, 84, 'Transportation Terms'),
  (16909, 85, 'Buyer'), (16909, 86, 'Planner'), (16909, 87, 'Total Extended Price'),
  (16909, 90, 'Partner'),
  (16910, 0, 'Show All');
-- Attributes of class 16433 the filters read. data_type: 0 text, 1 integer, 2 list, 3 decimal;
-- att_type 1: single list. Flex attributes (text, number, list, money) show as filters when visible.
MERGE INTO ad_attribute (class_id, att_id, description, data_type, att_type, list_id, visible) KEY (class_id, att_id) VALUES
  (16433, 2301, 'Extended Standard Cost', 3, 0, 0, TRUE),
  (16433, 2303, 'Total Extended Price', 3, 0, 0, TRUE),
  (16433, 2002, 'Buyer', 2, 1, 4600, TRUE),
  (16433, 2031, 'Planner', 2, 1, 4601, TRUE),
  (16433, 2422, 'Price Source', 2, 1, 4602, TRUE),
  (16433, 2033, 'Item Text01', 0, 0, 0, TRUE),
  (16433, 2034, 'Item Text02', 0, 0, 0, FALSE),
  (16433, 2010, 'Item Number01', 1, 0, 0, TRUE),
  (16433, 2020, 'Item List11', 2, 1, 4604, TRUE),
  (16433, 2122, 'Part Money01', 3, 0, 0, TRUE),
  (16433, 2821, 'Item Text01', 0, 0, 0, TRUE),
  (16433, 2706, 'Response List01', 2, 1, 4604, TRUE),
  (16433, 2717, 'Response Number01', 1, 0, 0, TRUE),
  (16433, 2906, 'Part Money01', 3, 0, 0, TRUE);
-- Lists: cost 451, AML status 2249, quote as 6043, make/buy 12065, response status 4564,
-- decision 4541, supplier rating 4522, transport terms 4587, buyers 4600, planners 4601,
-- price sources 4602, lifecycle phases of class 1483 4603, flex list 4604, added price sources 4605
MERGE INTO ad_list_value (list_id, value_id, val) KEY (list_id, value_id) VALUES
  (451, 1, 'Low'), (451, 2, 'Medium'), (451, 3, 'High'),
  (2249, 1, 'Preferred'), (2249, 2, 'Alternate'), (2249, 3, 'Supplier Proposed'),
  (6043, 1, 'Item'), (6043, 2, 'Manufacturer Part'),
  (12065, 1, 'Make'), (12065, 2, 'Buy'),
  (4564, 0, 'Not in RFQ'), (4564, 1, 'Awaiting Response'), (4564, 2, 'Requote Requested'), (4564, 3, 'Closed'), (4564, 4, 'Responded'), (4564, 5, 'Not Sent'),
  (4541, 0, 'No Response'), (4541, 1, 'Bid'), (4541, 3, 'No Bid: Not Supplied'), (4541, 9, 'No Bid: Other'),
  (4522, 1, 'Approved'), (4522, 2, 'Preferred'), (4522, 3, 'Restricted'),
  (4587, 1, 'EXW'), (4587, 2, 'FOB'), (4587, 3, 'DDP'),
  (4600, 1, 'B. Adams'), (4600, 2, 'C. Lee'),
  (4601, 1, 'P. Novak'), (4601, 2, 'R. Singh'),
  (4602, 1, 'RFQ Response'), (4602, 2, 'Price History'),
  (4603, 1, 'Active'), (4603, 2, 'Not Recommended'), (4603, 3, 'Obsolete'),
  (4604, 1, 'Red'), (4604, 2, 'Green'),
  (4605, 0, 'None');
-- Class 1483 (manufacturer parts) and the list of its lifecycle phases (property 1001)
MERGE INTO ad_node (id, parent_id, node_class, name) KEY (id) VALUES (1483, NULL, 'com.jalvono.admin.server.agileclass.AbstractClassObject', 'Manufacturer Parts');
MERGE INTO ad_property (node_id, prop_id, val) KEY (node_id, prop_id) VALUES (1483, 1001, '4603');

-- Changes and objects
-- Dictionary: change classes and subclasses (931 base type), their tabs (ADTabNode, property 40 visible),
-- the workflow 6200 with its statuses (ADChangeStatus: property 1 order, 2 state type, 3 pass release audit), items (901),
-- business rules (node 5002, property = rule ID) and preferences (node 5003)
MERGE INTO ad_node (id, parent_id, node_class, name) KEY (id) VALUES
  (931, NULL, NULL, 'Changes'), (6000, 931, NULL, 'Change Orders'), (6100, 6000, NULL, 'ECO'),
  (6125, 6100, 'com.jalvono.admin.server.ADTabNode', 'Affected Items'),
  (7000, 931, NULL, 'Deviations'), (7100, 7000, NULL, 'Deviation'),
  (7125, 7100, 'com.jalvono.admin.server.ADTabNode', 'Affected Items'),
  (11907, 931, NULL, 'Site Change Orders'), (11908, 11907, NULL, 'SCO'),
  (10516, 931, NULL, 'Price Change Orders'), (10600, 10516, NULL, 'PCO'), (1069, NULL, NULL, 'Change Type'),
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
  (5002, 151, '2'), (5002, 152, '3'), (5002, 153, '0'), (5002, 154, '2'), (5002, 155, '3'),
  (5002, 130, '2'), (5002, 131, '3'), (5002, 132, '0'), (5002, 150, '1'), (5003, 812, '2'),
  (6202, 3, '1');
-- Attributes of the ECO, Deviation, SCO and PCO subclasses and of parts
MERGE INTO ad_attribute (class_id, att_id, description, data_type, visible, modifiable, source_att_id) KEY (class_id, att_id) VALUES
  (6100, 1047, 'Number', 1, TRUE, FALSE, 0), (6100, 1052, 'Description', 1, TRUE, TRUE, 0),
  (6100, 1030, 'Status', 2, TRUE, FALSE, 0), (6100, 1069, 'Change Type', 2, TRUE, TRUE, 0),
  (6100, 1053, 'Reason for Change', 1, TRUE, TRUE, 0), (6100, 1099, 'Change Analyst', 2, TRUE, TRUE, 0),
  (6100, 3742, 'Workflow', 2, TRUE, TRUE, 0), (6100, 2010, 'Page Two Text', 1, TRUE, TRUE, 0),
  (6100, 2020, 'Page Three Text', 1, TRUE, TRUE, 0), (6100, 1054, 'Item Number', 1, TRUE, FALSE, 0),
  (6100, 1056, 'New Rev', 1, TRUE, TRUE, 0), (6100, 1057, 'Lifecycle Phase', 2, TRUE, TRUE, 0),
  (6100, 1059, 'Item Description', 1, TRUE, TRUE, 1002),
  (6100, 1058, 'Effective Date', 1, TRUE, TRUE, 0), (6100, 1060, 'Obsolete Date', 1, TRUE, TRUE, 0),
  (7100, 1047, 'Number', 1, TRUE, FALSE, 0), (7100, 1052, 'Description', 1, TRUE, TRUE, 0),
  (7100, 1099, 'Change Analyst', 2, TRUE, TRUE, 0), (11908, 1056, 'New Rev', 1, TRUE, TRUE, 0),
  (10600, 1056, 'New Rev', 1, TRUE, TRUE, 0),
  (10000, 1002, 'Description', 1, TRUE, TRUE, 0);
MERGE INTO ad_attribute_rule (class_id, att_id, case_rule, max_length, default_value) KEY (class_id, att_id) VALUES
  (6100, 1053, 0, 0, 'None'), (6100, 2010, 0, 0, '0'), (6100, 2020, 0, 0, 'N/A'), (10000, 1002, 1, 40, NULL),
  (7100, 1099, 0, 0, '101');
-- Objects: ECO-1001 (submitted, two affected items, the part with a second row for site 2), DEV-2001 (pending,
-- none), ECO-1003 (released, revisions A of both items), ECO-1004 (cancelled, one affected item), ECO-1005 (pending,
-- redlines the BOM of P-100), SCO-4001 (P-100 at site 2), PCO-5001 (a part and a manufacturer part); parts P-100 and
-- P-110, document D-200, manufacturer part MP-1 of manufacturer M1 (class 1476). P-100's BOM (table 3) and AML (9)
-- rows, and their redlines (6, 10), name the change that brings them in (2101) and takes them out (2102).
-- ECO-1001's part row has effective date (1058), lifecycle (1057, old 4500) and redline flags 3, 4; its site-2 row
-- buys the part there (12209); ECO-1003's rows have effective and obsolete dates (1060).
MERGE INTO cm_object (id, type_id, class_id, subclass_id) KEY (id) VALUES
  (20001, 931, 6000, 6100), (20002, 931, 7000, 7100), (20003, 931, 6000, 6100), (20004, 931, 6000, 6100),
  (20005, 931, 6000, 6100), (20006, 931, 11907, 11908), (20007, 931, 10516, 10600),
  (30001, 901, 10000, 10100), (30002, 901, 9000, 9100), (30003, 1476, 1476, 1476), (30004, 901, 10000, 10100);
MERGE INTO cm_row (obj_id, table_id, row_id, rel_class, rel_id, site_id, flags) KEY (obj_id, table_id, row_id) VALUES
  (20001, 0, 20001, 6000, 20001, 0, 8), (20001, 1, 1, 10000, 30001, 0, 24), (20001, 1, 2, 10000, 30001, 2, 0),
  (20001, 1, 3, 9000, 30002, 0, 0), (20001, 2, 1, 0, 0, 0, 0), (20001, 2, 2, 0, 0, 0, 0), (20001, 3, 1, 0, 1, 0, 0),
  (20001, 5, 20001, 0, 0, 0, 0), (20001, 6, 20001, 0, 0, 0, 0),
  (20001, 8, 1, 4878, 40001, 0, 0), (20001, 10, 1, 9000, 30002, 0, 0), (20001, 11, 1, 10000, 30001, 0, 0),
  (20002, 0, 20002, 7000, 20002, 0, 0), (20003, 0, 20003, 6000, 20003, 0, 8),
  (20003, 1, 1, 10000, 30001, 0, 0), (20003, 1, 2, 9000, 30002, 0, 0),
  (20005, 0, 20005, 6000, 20005, 0, 8), (20005, 1, 1, 10000, 30001, 0, 8),
  (20006, 0, 20006, 11907, 20006, 0, 8), (20006, 1, 1, 10000, 30001, 2, 0),
  (20007, 0, 20007, 10516, 20007, 0, 8), (20007, 7, 1, 10000, 30001, 0, 0), (20007, 7, 2, 1476, 30003, 0, 0),
  (20004, 0, 20004, 6000, 20004, 0, 8), (20004, 1, 1, 9000, 30002, 0, 0),
  (30001, 0, 30001, 10000, 30001, 0, 0), (30002, 0, 30002, 9000, 30002, 0, 0), (30003, 0, 30003, 1476, 30003, 0, 0),
  (30004, 0, 30004, 10000, 30004, 0, 0),
  (30001, 3, 1, 9000, 30002, 0, 0), (30001, 3, 2, 10000, 30004, 0, 0), (30001, 3, 3, 9000, 30002, 0, 0),
  (30001, 6, 1, 9000, 30002, 0, 0), (30001, 6, 2, 10000, 30004, 0, 0), (30001, 6, 3, 9000, 30002, 0, 0),
  (30001, 9, 1, 1476, 30003, 0, 0), (30001, 10, 1, 1476, 30003, 0, 0);
MERGE INTO cm_cell (obj_id, table_id, row_id, att_id, val, disp) KEY (obj_id, table_id, row_id, att_id) VALUES
  (20001, 0, 20001, 1047, 'ECO-1001', NULL), (20001, 0, 20001, 1052, 'Widget redesign', NULL),
  (20001, 0, 20001, 1030, '6202', 'Submitted'), (20001, 0, 20001, 1069, '6301', 'Design'),
  (20001, 0, 20001, 1053, 'Cost reduction', NULL), (20001, 0, 20001, 1099, '1', 'admin'),
  (20001, 0, 20001, 3742, '6200', 'Default Change Orders'),
  (20001, 1, 1, 1054, 'P-100', NULL), (20001, 1, 1, 1056, 'B', NULL), (20001, 1, 1, 1059, 'WIDGET', NULL),
  (20001, 1, 1, 1058, '2023-12-01', NULL), (20001, 1, 1, 1057, '2', 'Production'), (20001, 1, 1, 4500, '1', 'Prototype'),
  (20001, 1, 2, 1054, 'P-100', NULL), (20001, 1, 2, 1056, 'B', NULL), (20001, 1, 2, 12209, 'Buy', NULL),
  (20001, 1, 3, 1054, 'D-200', NULL), (20001, 1, 3, 1056, 'A', NULL), (20001, 1, 3, 1059, 'SPEC', NULL),
  (20001, 1, 3, 1058, '2024-03-01', NULL),
  (20001, 2, 1, 6038, 'drawing.pdf', NULL), (20001, 2, 2, 6038, 'notes.txt', NULL),
  (20001, 3, 1, 2030, '1', 'admin'), (20001, 3, 1, 2031, '6202', 'Submitted'),
  (20001, 5, 20001, 2010, '42', NULL), (20001, 6, 20001, 2020, 'Rush', NULL),
  (20001, 8, 1, 1047, 'PSR-7', NULL), (20001, 10, 1, 1047, 'D-200', NULL),
  (20001, 11, 1, 1047, 'P-100', NULL), (20001, 11, 1, 2090, 'Release with ECO-1001', NULL),
  (20002, 0, 20002, 1047, 'DEV-2001', NULL), (20002, 0, 20002, 1030, '6201', 'Pending'),
  (20003, 0, 20003, 1047, 'ECO-1003', NULL), (20003, 0, 20003, 1030, '6204', 'Released'),
  (20003, 0, 20003, 3742, '6200', 'Default Change Orders'),
  (20003, 1, 1, 1054, 'P-100', NULL), (20003, 1, 1, 1056, 'A', NULL), (20003, 1, 1, 1058, '2024-01-01', NULL),
  (20003, 1, 1, 1060, '2024-06-01', NULL), (20003, 1, 2, 1054, 'D-200', NULL), (20003, 1, 2, 1056, 'A', NULL),
  (20003, 1, 2, 1058, '2023-01-01', NULL), (20003, 1, 2, 1060, '2024-01-01', NULL),
  (20005, 0, 20005, 1047, 'ECO-1005', NULL), (20005, 0, 20005, 1030, '6201', 'Pending'),
  (20005, 0, 20005, 3742, '6200', 'Default Change Orders'), (20005, 1, 1, 1054, 'P-100', NULL),
  (20005, 1, 1, 1056, 'C', NULL),
  (20006, 0, 20006, 1047, 'SCO-4001', NULL), (20006, 0, 20006, 1030, '6202', 'Submitted'),
  (20006, 0, 20006, 1069, '6302', 'Site'), (20006, 1, 1, 1054, 'P-100', NULL), (20006, 1, 1, 1056, 'A', NULL),
  (20007, 0, 20007, 1047, 'PCO-5001', NULL), (20007, 0, 20007, 1030, '6201', 'Pending'),
  (20007, 0, 20007, 3742, '6200', 'Default Change Orders'),
  (20007, 7, 1, 10179, 'P-100', NULL), (20007, 7, 2, 10565, 'MP-1', NULL), (20007, 7, 2, 10252, 'M1', NULL),
  (20004, 0, 20004, 1047, 'ECO-1004', NULL), (20004, 0, 20004, 1030, '6206', 'Cancelled'),
  (20004, 0, 20004, 3742, '6200', 'Default Change Orders'),
  (20004, 1, 1, 1054, 'D-200', NULL),
  (30001, 0, 30001, 1001, 'P-100', NULL), (30002, 0, 30002, 1001, 'D-200', NULL),
  (30003, 0, 30003, 1047, 'M1::MP-1', NULL), (30004, 0, 30004, 1001, 'P-110', NULL),
  (30001, 3, 1, 2101, '20003', 'ECO-1003'), (30001, 3, 1, 2102, '20001', 'ECO-1001'),
  (30001, 3, 2, 2101, '20001', 'ECO-1001'), (30001, 3, 3, 2101, '20005', 'ECO-1005'),
  (30001, 6, 1, 2101, '20003', 'ECO-1003'), (30001, 6, 1, 2102, '20001', 'ECO-1001'),
  (30001, 6, 2, 2101, '20001', 'ECO-1001'), (30001, 6, 3, 2101, '20005', 'ECO-1005'),
  (30001, 9, 1, 2101, '20001', 'ECO-1001'), (30001, 9, 1, 2102, '20003', 'ECO-1003'),
  (30001, 10, 1, 2101, '20001', 'ECO-1001'), (30001, 10, 1, 2102, '20003', 'ECO-1003');
MERGE INTO user_site (user_id, site_id) KEY (user_id, site_id) VALUES (1, 2);
-- History of ECO-1001: created pending, then submitted
MERGE INTO CHANGE_HISTORY (ID, PREV_STATUS, USER_ID, EVENT_TYPE, CHANGE_ID, CLASS_ID, TIMEZONE, DETAILS, TIMESTAMP, LOCAL_DATE)
  KEY (ID) VALUES (1, NULL, 1, 1, 20001, 6000, 0, 'Pending', '2024-02-01 09:00:00', '2024-02-01 09:00:00'),
  (2, 6201, 1, 1, 20001, 6000, 0, 'Submitted', '2024-02-02 09:00:00', '2024-02-02 09:00:00');
-- Owners: the group Change Board (admin, jsmith) analyses changes (jsmith alone no longer: inactive); jsmith is an
-- inactive component engineer; admin administers prices. admin may change statuses (privilege 29).
MERGE INTO agile_group (id, name) KEY (id) VALUES (101, 'Change Board');
MERGE INTO group_member (group_id, user_id) KEY (group_id, user_id) VALUES (101, 1), (101, 2);
MERGE INTO owner_list (list_id, member_id, type) KEY (list_id, member_id) VALUES (1, 101, 0), (1, 2, 1), (2, 2, 1), (3, 1, 0);
MERGE INTO user_privilege (user_id, privilege_id, class_id) KEY (user_id, privilege_id, class_id) VALUES (1, 29, 0);
-- ECO-1001 has the problem report 40001 and the quality report 40101, which has the problem report 40002; their
-- affected items
MERGE INTO relationship (ctr_objid, eff_objid, eff_objtype) KEY (ctr_objid, eff_objid) VALUES
  (20001, 40001, 4878), (20001, 40101, 4428), (40101, 40002, 4878);
MERGE INTO psr_item (psr_id, item_id, rev_fixed, change_id) KEY (psr_id, item_id) VALUES
  (40001, 30001, NULL, NULL), (40002, 30002, NULL, NULL);
-- admin follows the lifecycle (event 1) of P-100 and its changes (13); ECO-1001 is in folder 50001
MERGE INTO subscription (obj_id, user_id, event_type) KEY (obj_id, user_id, event_type) VALUES (30001, 1, 1), (30001, 1, 13);
MERGE INTO folder_object (folder_id, obj_id) KEY (folder_id, obj_id) VALUES (50001, 20001);
-- A new number or description of an ECO shows in the revisions (802) of parts and the pending changes (804) of documents
MERGE INTO ad_related_table (class_id, att_id, rel_class, rel_table) KEY (class_id, att_id, rel_class, rel_table) VALUES
  (6100, 1047, 10000, 802), (6100, 1052, 9000, 804);

-- Attachments and files
-- File folders (class 6159): number (attribute 1001) on the cover page (table 0); table 1 one row per file
-- and folder version, naming the folder: file name 6171, file ID in the file vault 6172, version 6173.
-- FOLDER00001: version 1 spec.txt (501); version 2 spec.txt (502), drawing.txt (503). FOLDER00002: notes.txt.
MERGE INTO cm_object (id, type_id, class_id, subclass_id) KEY (id) VALUES
  (50001, 6159, 6159, 6159), (50002, 6159, 6159, 6159);
MERGE INTO cm_row (obj_id, table_id, row_id, rel_class, rel_id, site_id, flags) KEY (obj_id, table_id, row_id) VALUES
  (50001, 0, 50001, 6159, 50001, 0, 0), (50001, 1, 1, 6159, 50001, 0, 0), (50001, 1, 2, 6159, 50001, 0, 0),
  (50001, 1, 3, 6159, 50001, 0, 0), (50002, 0, 50002, 6159, 50002, 0, 0), (50002, 1, 1, 6159, 50002, 0, 0);
MERGE INTO cm_cell (obj_id, table_id, row_id, att_id, val, disp) KEY (obj_id, table_id, row_id, att_id) VALUES
  (50001, 0, 50001, 1001, 'FOLDER00001', NULL), (50002, 0, 50002, 1001, 'FOLDER00002', NULL),
  (50001, 1, 1, 6171, 'spec.txt', NULL), (50001, 1, 1, 6172, '501', NULL), (50001, 1, 1, 6173, '1', NULL),
  (50001, 1, 2, 6171, 'spec.txt', NULL), (50001, 1, 2, 6172, '502', NULL), (50001, 1, 2, 6173, '2', NULL),
  (50001, 1, 3, 6171, 'drawing.txt', NULL), (50001, 1, 3, 6172, '503', NULL), (50001, 1, 3, 6173, '2', NULL),
  (50002, 1, 1, 6171, 'notes.txt', NULL), (50002, 1, 1, 6172, '504', NULL), (50002, 1, 1, 6173, '1', NULL);
-- Item attachments (table 5): each row names a folder at a version (6173), its one file (6172) when it
-- attaches only that, its name (6038) and the change of its revision (6174; none: introductory).
-- P-100: introductory row 1 (FOLDER00001 v1); revision of ECO-1003 rows 2-4 (FOLDER00001 v2, notes.txt,
-- and drawing.txt once more on its own). D-200: introductory notes.txt.
MERGE INTO cm_row (obj_id, table_id, row_id, rel_class, rel_id, site_id, flags) KEY (obj_id, table_id, row_id) VALUES
  (30001, 5, 1, 6159, 50001, 0, 0), (30001, 5, 2, 6159, 50001, 0, 0), (30001, 5, 3, 6159, 50002, 0, 0),
  (30001, 5, 4, 6159, 50001, 0, 0), (30002, 5, 1, 6159, 50002, 0, 0);
MERGE INTO cm_cell (obj_id, table_id, row_id, att_id, val, disp) KEY (obj_id, table_id, row_id, att_id) VALUES
  (30001, 5, 1, 6038, 'FOLDER00001', NULL), (30001, 5, 1, 6173, '1', NULL),
  (30001, 5, 2, 6038, 'FOLDER00001', NULL), (30001, 5, 2, 6173, '2', NULL), (30001, 5, 2, 6174, '20003', NULL),
  (30001, 5, 3, 6038, 'notes.txt', NULL), (30001, 5, 3, 6172, '504', NULL), (30001, 5, 3, 6173, '1', NULL),
  (30001, 5, 3, 6174, '20003', NULL),
  (30001, 5, 4, 6038, 'drawing.txt', NULL), (30001, 5, 4, 6172, '503', NULL), (30001, 5, 4, 6173, '2', NULL),
  (30001, 5, 4, 6174, '20003', NULL),
  (30002, 5, 1, 6038, 'notes.txt', NULL), (30002, 5, 1, 6172, '504', NULL), (30002, 5, 1, 6173, '1', NULL);
