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

-- Attachments and files
