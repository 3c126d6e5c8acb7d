-- The tables the server reads and writes (H2). Only the columns the code uses.

-- Admin dictionary: nodes (made as the Java class node_class names), their properties
CREATE TABLE IF NOT EXISTS ad_node (id INT PRIMARY KEY, parent_id INT, node_class VARCHAR(200), name VARCHAR(200));
CREATE TABLE IF NOT EXISTS ad_property (node_id INT NOT NULL, prop_id INT NOT NULL, val VARCHAR(2000), PRIMARY KEY (node_id, prop_id));
-- Attributes of classes and subclasses
CREATE TABLE IF NOT EXISTS ad_attribute (class_id INT NOT NULL, att_id INT NOT NULL, description VARCHAR(200),
  data_type INT DEFAULT 0, att_type INT DEFAULT 0, list_id INT DEFAULT 0, visible BOOLEAN DEFAULT TRUE,
  modifiable BOOLEAN DEFAULT TRUE, source_att_id INT DEFAULT 0, PRIMARY KEY (class_id, att_id));

-- Sign-in (users)
CREATE TABLE IF NOT EXISTS agile_user (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL UNIQUE, password VARCHAR(100) NOT NULL);

-- Start-up
CREATE TABLE IF NOT EXISTS user_privilege (user_id INT NOT NULL, privilege_id INT NOT NULL, class_id INT DEFAULT 0 NOT NULL,
  PRIMARY KEY (user_id, privilege_id, class_id));
CREATE TABLE IF NOT EXISTS user_usage (user_name VARCHAR(100), session_id VARCHAR(64), action INT, failure_reason VARCHAR(1000));
CREATE TABLE IF NOT EXISTS user_session (session_id VARCHAR(64) PRIMARY KEY, user_name VARCHAR(100), server_id INT);
CREATE TABLE IF NOT EXISTS task_lock (task_id INT PRIMARY KEY, server_id INT);
CREATE TABLE IF NOT EXISTS notification_template (name VARCHAR(100) PRIMARY KEY, template VARCHAR(4000));
CREATE TABLE IF NOT EXISTS custom_autonumber (id INT PRIMARY KEY, prefix VARCHAR(20), next_value BIGINT);

-- Sourcing filters
-- Admin lists and their values (ListFactory)
CREATE TABLE IF NOT EXISTS ad_list_value (list_id INT NOT NULL, value_id INT NOT NULL, val VARCHAR(200), PRIMARY KEY (list_id, value_id));

-- Changes and objects
-- Objects: ID (unique over all classes), base type (931 changes, 901 items), class, subclass, deleted (soft delete)
CREATE TABLE IF NOT EXISTS cm_object (id INT PRIMARY KEY, type_id INT, class_id INT NOT NULL, subclass_id INT,
  deleted BOOLEAN DEFAULT FALSE NOT NULL);
-- The rows of an object's numbered tables (table 0: the cover page, one row whose ID is the object's):
-- the related object (class, ID), its site and its flags (bit n = flag n)
CREATE TABLE IF NOT EXISTS cm_row (obj_id INT NOT NULL, table_id INT NOT NULL, row_id INT NOT NULL, rel_class INT DEFAULT 0,
  rel_id INT DEFAULT 0, site_id INT DEFAULT 0, flags INT DEFAULT 0, PRIMARY KEY (obj_id, table_id, row_id));
-- The cells of the rows by attribute: stored value (for list, user and status cells the ID) and display text
CREATE TABLE IF NOT EXISTS cm_cell (obj_id INT NOT NULL, table_id INT NOT NULL, row_id INT NOT NULL, att_id INT NOT NULL,
  val VARCHAR(4000), disp VARCHAR(4000), PRIMARY KEY (obj_id, table_id, row_id, att_id));
-- Rules of attributes: case (1 upper, 2 lower), maximum length (0: none), default value
CREATE TABLE IF NOT EXISTS ad_attribute_rule (class_id INT NOT NULL, att_id INT NOT NULL, case_rule INT DEFAULT 0,
  max_length INT DEFAULT 0, default_value VARCHAR(4000), PRIMARY KEY (class_id, att_id));
-- The sites a user is assigned to
CREATE TABLE IF NOT EXISTS user_site (user_id INT NOT NULL, site_id INT NOT NULL, PRIMARY KEY (user_id, site_id));
-- Affected items of problem reports (PSR) and quality reports (QCR), with the change that fixes them
CREATE TABLE IF NOT EXISTS psr_item (psr_id INT NOT NULL, item_id INT NOT NULL, rev_fixed INT, change_id INT);
CREATE TABLE IF NOT EXISTS qcr_item (qcr_id INT NOT NULL, item_id INT NOT NULL, change_id INT);
CREATE SEQUENCE IF NOT EXISTS id_seq_1 START WITH 100000;
-- Groups of users and their members; the owner lists ListCache reads (1 change analysts, 2 component
-- engineers, 3 price administrators): users and groups, type 0 active, any other inactive
CREATE TABLE IF NOT EXISTS agile_group (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL);
CREATE TABLE IF NOT EXISTS group_member (group_id INT NOT NULL, user_id INT NOT NULL, PRIMARY KEY (group_id, user_id));
CREATE TABLE IF NOT EXISTS owner_list (list_id INT NOT NULL, member_id INT NOT NULL, type INT DEFAULT 0 NOT NULL,
  PRIMARY KEY (list_id, member_id));
-- Objects related to others (ctr: the object, eff: the related object and its type)
CREATE TABLE IF NOT EXISTS relationship (ctr_objid INT NOT NULL, eff_objid INT NOT NULL, eff_objtype INT NOT NULL);
-- The history of changes (table 4 of a change): event 0 field change, 1 status change, 60 redlines copied
CREATE TABLE IF NOT EXISTS CHANGE_HISTORY (ID INT PRIMARY KEY, PREV_STATUS INT, USER_ID INT, EVENT_TYPE INT, CHANGE_ID INT,
  CLASS_ID INT, TIMEZONE INT, DETAILS VARCHAR(4000), TIMESTAMP VARCHAR(40), LOCAL_DATE VARCHAR(40));
-- Folders (class 4) and the objects in them
CREATE TABLE IF NOT EXISTS folder_object (folder_id INT NOT NULL, obj_id INT NOT NULL, PRIMARY KEY (folder_id, obj_id));
-- Subscriptions of users to events of objects, and the notifications sent for them
CREATE TABLE IF NOT EXISTS subscription (obj_id INT NOT NULL, user_id INT NOT NULL, event_type INT NOT NULL,
  PRIMARY KEY (obj_id, user_id, event_type));
CREATE TABLE IF NOT EXISTS notification_queue (id INT AUTO_INCREMENT PRIMARY KEY, user_id INT, obj_id INT, event_type INT,
  event_id INT);
-- The tables of other classes that show an attribute of a (sub)class (AgAdminData.getRelatedTables)
CREATE TABLE IF NOT EXISTS ad_related_table (class_id INT NOT NULL, att_id INT NOT NULL, rel_class INT NOT NULL,
  rel_table INT NOT NULL, PRIMARY KEY (class_id, att_id, rel_class, rel_table));
-- The revisions of items: the affected-item rows (table 1) of the changes that are not deleted, with the new revision
-- (1056), effective (1058) and obsolete (1060) dates, the state type of the change's status and the row's flags
CREATE VIEW IF NOT EXISTS rev (item, change, site, rev_number, eff_date, obs_date, state_type, flags) AS
  SELECT r.rel_id, r.obj_id, r.site_id, n.val, e.val, d.val, CAST(t.val AS INT), r.flags FROM cm_row r
  JOIN cm_object o ON o.id = r.obj_id AND o.type_id = 931 AND NOT o.deleted
  LEFT JOIN cm_cell n ON n.obj_id = r.obj_id AND n.table_id = 1 AND n.row_id = r.row_id AND n.att_id = 1056
  LEFT JOIN cm_cell e ON e.obj_id = r.obj_id AND e.table_id = 1 AND e.row_id = r.row_id AND e.att_id = 1058
  LEFT JOIN cm_cell d ON d.obj_id = r.obj_id AND d.table_id = 1 AND d.row_id = r.row_id AND d.att_id = 1060
  LEFT JOIN cm_cell s ON s.obj_id = r.obj_id AND s.table_id = 0 AND s.att_id = 1030
  LEFT JOIN ad_property t ON t.node_id = CAST(s.val AS INT) AND t.prop_id = 2
  WHERE r.table_id = 1;

-- Attachments and files
