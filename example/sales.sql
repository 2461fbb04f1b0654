DROP TABLE IF EXISTS SALES;
CREATE TABLE SALES (REGION VARCHAR(20), PRODUCT VARCHAR(20), SALE_YEAR INT, AMOUNT DECIMAL(10,2), UNITS INT);
INSERT INTO SALES VALUES
  ('North', 'Widget', 2022, 100.50, 10),
  ('North', 'Gadget', 2022, 200.00, 4),
  ('North', 'Widget', 2023, 150.00, 15),
  ('North', 'Gizmo', 2023, 80.00, 2),
  ('South', 'Widget', 2022, 90.00, 9),
  ('South', 'Gadget', 2023, 300.00, 6),
  ('South', 'Gizmo', 2023, 40.00, 1),
  ('East', 'Widget', 2022, 60.00, 6),
  ('East', 'Gadget', 2022, 250.00, 5),
  ('East', 'Gizmo', 2023, 120.00, 3),
  ('West', 'Widget', 2023, 70.00, 7),
  ('West', 'Gadget', 2022, 500.00, 10);
