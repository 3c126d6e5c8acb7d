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
CREATE TABLE IF NOT EXISTS user_usage (id INT AUTO_INCREMENT PRIMARY KEY, user_name VARCHAR(100), session_id VARCHAR(64),
  action INT, failure_reason VARCHAR(1000), at_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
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

-- Attachments and files
